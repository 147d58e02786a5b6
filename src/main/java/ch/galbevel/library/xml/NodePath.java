/*
 * Turns a colon-separated name into path segments and walks or grows an element tree along them.
 * The of method builds the segment list. The resolve method descends from a root, reusing the
 * first child with a matching name and appending a new empty child where none exists. Repeated
 * calls with the same path therefore reach the same node, and an empty path returns the root
 * itself.
 */
package ch.galbevel.library.xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A helper class that deals with coded xml node paths, where the segments
 * are separated by ":"
 */
public final class NodePath {
    /**
     * Walks down the given path from root and creates the nodes that are
     * missing
     */
    static XmlElement resolve(List path, XmlElement root) {
        XmlElement current = root;
        parts:
        for (String seg : (List<String>)path) {
            boolean found = false;
            // Only the first child with the segment's name is ever chosen; later siblings with
            // that name are not reached.
            for (XmlElement child : (List<XmlElement>)current.children) {
                if (child.name.equals(seg)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // A created node has empty text and is the starting point for the next segment.
                XmlElement realChild = new XmlElement(seg, "");
                current.addChild(realChild);
                current = realChild;
            }
            else {
                for (XmlElement child : (List<XmlElement>)current.children) {
                    if (child.name.equals(seg)) {
                        current = child;
                        continue parts;
                    }
                }
                current = new EmptyElement();
            }
        }
        return current;
    }

    public static NodePath of(String path) {
        Splitter splitter = new Splitter(":");
        // A name without a colon becomes a single segment, so hasSegments is true for every
        // NodePath that of returns.
        if (!path.contains(splitter.separator)) {
            splitter.value = path;
            splitter.parts = Arrays.asList(new String[0]);
        }
        else {
            // For a:b:c, the parent a:b splits into a and b, and c is the value, giving a, b, c.
            // For :b the parent is empty and yields an empty first segment, and a trailing colon
            // yields an empty last one.
            int pos = path.lastIndexOf(splitter.separator);
            String parentPath = path.substring(0, pos);
            splitter.parts = Arrays.asList(parentPath.split(splitter.separator));
            splitter.value = path.substring(pos + 1);
        }
        List segments = new ArrayList();
        segments.addAll(splitter.parts);
        segments.add(splitter.value);
        return new NodePath(segments);
    }

    public final boolean hasSegments() {
        return segments.size() > 0;
    }

    List segments;

    private NodePath(List segments) {
        this.segments = segments;
    }
}
