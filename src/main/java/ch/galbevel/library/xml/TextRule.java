package ch.galbevel.library.xml;

public final class TextRule extends XmlRule {
    private String key;

    public TextRule(String key) {
        this.key = key;
    }

    @Override
    public final void apply(XmlElement element, Properties props) {
        // Stores the element's name, not its text, under the fixed key.
        String value = element.name;
        props.putRaw(key, value);
    }
}
