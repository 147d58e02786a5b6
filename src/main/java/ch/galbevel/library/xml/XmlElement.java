/*
 * A mutable XML node with a name, text, ordered children and attribute properties, written
 * recursively by writeTo into a shared StringBuilder. Each child is written with a new XmlWriter
 * one level deeper over the same builder. The XML declaration is emitted only at depth zero, so it
 * appears once at the start.
 */
package ch.galbevel.library.xml;

import java.util.ArrayList;
import java.util.List;

public class XmlElement {

    String name;
    String text;
    List children;
    /**
     * Attributes are Property objects, rendered through their toTokens each time a tag is written.
     */
    private List attributes = new ArrayList();

    public XmlElement(String name, String text) {
        this.children = new ArrayList();
        this.name = name;
        this.text = text;
    }

    private boolean hasChildren() {
        return this.children.size() > 0;
    }

    public final List copyChildren() {
        List result = new ArrayList();
        result.addAll(this.children);
        return result;
    }

    public void writeTo(XmlWriter writer) {
        boolean terminate = false;
        if (writer.depth == 0) {
            writer.out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        }
        // An element with children writes only its tags and its children; its own text is not
        // output in this branch.
        if (hasChildren()) {
            if (writer.pretty) writer.out.append(writer.indent());
            writer.out.append(XmlWriter.openingTag(this));
            for (XmlElement child : (List<XmlElement>) this.copyChildren()) {
                // With pretty on, root r holding a with text 1 gives the declaration, then <r>,
                // two spaces, <a>1</a>, then </r>. Indents are spaces only, with no line breaks.
                child.writeTo(new XmlWriter(writer.out, +1 + writer.depth, writer.pretty));
            }
            if (writer.pretty) writer.out.append(writer.indent());
            writer.out.append(XmlWriter.closingTag(this));
        } else {
            // A leaf with empty text is self-closed as <name attrs/>; escaping the empty text adds
            // nothing.
            terminate = !hasChildren() && this.text.length() == 0;
            if (writer.pretty) writer.out.append(writer.indent());
            if (terminate) {
                StringBuilder sb = new StringBuilder();
                sb.append("<").append(this.name);
                this.appendAttributes(sb);
                writer.out.append(sb.toString());
            }
            else {
                writer.out.append(XmlWriter.openingTag(this));
            }
            writer.out.append(escape(this.text));
            if (terminate) {
                writer.out.append("/>");
            }
            else {
                writer.out.append(XmlWriter.closingTag(this));
            }
        }
    }

    public final void addAttribute(Property p) {
        this.attributes.add(p);
    }

    public final void addAttribute(String name, String value) {
        // ofRaw keeps an empty value but turns an empty name into a NullProperty, which then
        // renders as its constant text.
        this.addAttribute(Property.ofRaw(name, value));
    }

    public void addChild(XmlElement child) {
        children.add(child);
    }

    public final void appendAttributes(StringBuilder sb) {
        for (Property prop : (List<Property>)attributes) {
            TokenList tokens = prop.toTokens();
            // Each attribute is written after a space in its encoded form, so name id with value 7
            // appears as id=7, with no quotes added.
            sb.append(" ").append(escape(tokens.describe()));
        }
    }

    /**
     * Escapes only &, < and >; quotes and all other characters pass through unchanged.
     */
    private static String escape(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '&') {
                sb.append("&amp;");
            } else if (c == '<') {
                sb.append("&lt;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other != null) {
            if (other == this) {
                result = true;
            } else {
                if (other.getClass() == this.getClass()) {
                    XmlElement o = (XmlElement) other;
                    // Only class and name decide equality; text, children and attributes are not
                    // compared.
                    result = this.name.equals(o.name);
                }
            }
        }
        return result;
    }
}
