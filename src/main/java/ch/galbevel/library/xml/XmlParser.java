/*
 * Produces the root of an XmlElement tree; JDomParser and EmptyParser supply it.
 */
package ch.galbevel.library.xml;

public abstract class XmlParser {
    public abstract XmlElement parseTree();
}
