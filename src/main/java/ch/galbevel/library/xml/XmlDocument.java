package ch.galbevel.library.xml;

/**
 * Simple parser for an xml string
 */
public final class XmlDocument {
    /**
     * Parses at construction; invalid input leaves root as an EmptyElement instead of throwing.
     */
    public XmlDocument(String content) {
        this.xml = content;
        XmlParser parser = XmlReader.parse(this.xml);
        root = parser.parseTree();
    }

    public XmlElement root;
    private String xml;
}
