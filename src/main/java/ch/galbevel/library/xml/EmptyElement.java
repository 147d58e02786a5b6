/*
 * Element with empty name and text that writes nothing and discards any child added to it.
 */
package ch.galbevel.library.xml;

public final class EmptyElement extends XmlElement {

    public EmptyElement() {
        super("","");
    }

    @Override
    public final void writeTo(XmlWriter writer) {

    }

    @Override
    public final void addChild(XmlElement child) {

    }

}
