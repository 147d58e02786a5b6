/*
 * Builds an element tree whose root carries the properties field as attributes and whose nodes
 * follow the colon paths of the given names. A name with several values becomes repeated sibling
 * elements. A name with one value sets the text of the node its full path reaches.
 */
package ch.galbevel.library.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an xml tree from a Properties instance.
 */
public final class TreeBuilder {
    public String rootName;
    public List properties;

    public TreeBuilder() {
        this.rootName = "root";
        this.properties = new ArrayList();
    }

    public final XmlElement build(Properties props) {
        XmlElement root = new XmlElement(this.rootName, "");
        for (Property property : (List<Property>)properties) {
            root.addAttribute(property);
        }
        ElementHolder holder = new ElementHolder(root);
        PathInserter inserter = new PathInserter(holder.root);
        for (Property property : (List<Property>) new ArrayList(props.map.values())) {
            if (property.values.size() > 1) {
                inserter.insert(property);
            }
            // For a:b with value 1 and c with x and y, this gives root holding a with b text 1,
            // then two c elements; a name with no values adds nothing.
            if (property.values.size() == 1) {
                NodePath path = NodePath.of(property.name);
                XmlElement node = NodePath.resolve(path.segments, holder.root);
                node.text = property.firstValue();
            }
        }
        return root;
    }
}
