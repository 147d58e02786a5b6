/*
 * Contract for deciding whether a piece of text is acceptable.
 */
package ch.galbevel.library.utility.ui;

public interface InputValidator {
    public boolean isValid(String text);
}
