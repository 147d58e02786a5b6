/*
 * Token source whose EmptyText adds nothing to a list, so Separator prefixes and suffixes stay
 * empty.
 */
package ch.galbevel.library.xml;

public final class EmptySource extends TokenSource {

    @Override
    public final Text next() {
        return new EmptyText();
    }

}
