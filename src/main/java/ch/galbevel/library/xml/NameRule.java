/*
 * Stores an element's name in the properties under the key given at construction.
 */
package ch.galbevel.library.xml;

public final class NameRule extends XmlRule {
    private String key;

    public NameRule(String key) {
        this.key = key;
    }

    @Override
    public final void apply(XmlElement element, Properties props) {
        // Stores the element's name, not its text, under the fixed key.
        props.putRaw(key, element.name);
    }
}
