/*
 * Carries the output builder, nesting depth and pretty flag for one level of XmlElement.writeTo,
 * plus static helpers that build tags.
 */
package ch.galbevel.library.xml;

public final class XmlWriter {
    StringBuilder out;
    int depth;
    boolean pretty;

    static String openingTag(XmlElement element) {
        StringBuilder result = new StringBuilder();
        // The name is written as is; each attribute follows with a leading space.
        result.append("<").append(element.name);
        element.appendAttributes(result);
        result.append(">");

        return result.toString();
    }

    static String closingTag(XmlElement element) {
        StringBuilder result = new StringBuilder();
        result.append("</").append(element.name).append(">");

        return result.toString();
    }

    public XmlWriter(StringBuilder out, int depth, boolean pretty) {
        this.out = out;
        this.depth = depth;
        this.pretty = pretty;
    }

    public XmlWriter(StringBuilder out) {
        // Starts at depth zero, so the declaration is written, with indentation on.
        this(out, 0, true);
    }

    final String indent() {
        StringBuilder output = new StringBuilder();
        // Two spaces per level, so depth 2 gives four spaces.
        for (int i = 0; i < depth; i++) {
            output.append("  ");
        }
        return output.toString();
    }
}
