/*
 * Converts a JDOM element and all its descendant elements into an XmlElement tree, recursing once
 * per child element.
 */
package ch.galbevel.library.xml;

import java.util.List;

import org.jdom.Element;

public final class JDomParser extends XmlParser {

    private Element element;

    public JDomParser(Element element) {
        this.element = element;
    }

    @Override
    public final XmlElement parseTree() {

        @SuppressWarnings("unchecked")
        List<Element> children = element.getChildren();

        // Only the name and the element's own text are copied; JDOM attributes are not carried
        // over.
        XmlElement el = new XmlElement(element.getName(), element.getText());
        for (Element child : children) {
            el.addChild(new JDomParser(child).parseTree());
        }
        return el;
    }
}
