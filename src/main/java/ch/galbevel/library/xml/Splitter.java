/*
 * Mutable holder that NodePath.of fills with the separator, the parent segments and the last
 * segment.
 */
package ch.galbevel.library.xml;

import java.util.ArrayList;
import java.util.List;

public final class Splitter {
    String separator;
    List parts = new ArrayList();
    String value = "";

    public Splitter(String sep) {
        this.separator = sep;
    }
}
