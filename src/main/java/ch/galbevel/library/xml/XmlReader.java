/*
 * Parses an XML string with JDOM and wraps the root element in a JDomParser. Input that fails to
 * parse yields an EmptyParser rather than an exception reaching the caller.
 */
package ch.galbevel.library.xml;

import java.io.IOException;
import java.io.StringReader;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class XmlReader {
    public static XmlParser parse(String input) {
        try {
            // The false argument turns DTD validation off.
            SAXBuilder builder = new SAXBuilder(false);
            // Whitespace-only text between elements is dropped, so it does not appear in element
            // text.
            builder.setIgnoringBoundaryWhitespace(true);
            // keep external entities and DTDs from being loaded
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Element el = builder.build(new StringReader(input)).getRootElement();
            return new JDomParser(el);
        } catch (JDOMException e) {
            // A malformed string, reported as JDOMException, and a read failure, reported as
            // IOException, both give a tree that is an empty element.
            return new EmptyParser();
        } catch (IOException e) {
            return new EmptyParser();
        }
    }
}
