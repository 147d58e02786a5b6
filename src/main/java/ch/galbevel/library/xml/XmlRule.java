package ch.galbevel.library.xml;

/**
 * Implementations read an element and write what they find into props.
 */
public abstract class XmlRule {
    public abstract void apply(XmlElement element, Properties props);
}
