/*
 * Holds reserved names in a fixed one-element list; adding to it throws
 * UnsupportedOperationException.
 */
package ch.galbevel.library.xml;

import java.util.Collections;
import java.util.List;

public final class XmlConstants {
    public final List reservedNames = Collections.singletonList("version");
}
