/*
 * Rule that stores an element's text under its name via putRaw, which keeps empty text.
 */
package ch.galbevel.library.xml;

public final class ElementRule extends XmlRule {
    @Override
    public final void apply(XmlElement element, Properties props) {
        props.putRaw(element.name, element.text);
    }
}
