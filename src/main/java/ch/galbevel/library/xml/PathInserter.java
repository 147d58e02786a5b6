/*
 * Adds one element per value of a property under the node reached by all but the last segment of
 * its name, creating missing parents.
 */
package ch.galbevel.library.xml;

import java.util.ArrayList;
import java.util.List;

public final class PathInserter {
    private XmlElement root;

    public PathInserter(XmlElement root) {
        this.root = root;
    }

    public final void insert(Property property) {
        NodePath path = NodePath.of(property.name);
        XmlElement container = root;
        List resolveSegs = (path.hasSegments()) ? path.segments.subList(0, path.segments.size() - 1) : new ArrayList();
        container = NodePath.resolve(resolveSegs, container);
        for (String value : (List<String>) property.valueList()) {
            String nodename = (path.hasSegments()) ? (String) path.segments.get(path.segments.size() - 1) : "";
            // For name a:b with values x and y, root gains a, which holds two b children with
            // texts x and y. A property with no values creates only the parents.
            container.addChild(new XmlElement(nodename, value));
        }
    }
}
