/*
 * Supplies one token per call; Separator draws one for its prefix and one for its suffix.
 */
package ch.galbevel.library.xml;

public abstract class TokenSource {
    public abstract Text next();
}
