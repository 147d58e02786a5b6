/*
 * Wraps a root element; TreeBuilder reads it back through the package-visible field.
 */
package ch.galbevel.library.xml;

public final class ElementHolder {

    XmlElement root;

    protected ElementHolder(XmlElement root) {
        this.root = root;
    }

}
