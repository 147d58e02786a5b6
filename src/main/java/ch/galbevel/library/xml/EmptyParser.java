/*
 * Parser whose tree is a fresh EmptyElement on every call.
 */
package ch.galbevel.library.xml;

public final class EmptyParser extends XmlParser {

    @Override
    public final XmlElement parseTree() {
        return new EmptyElement();
    }
    
}
