/*
 * An InputValidator that returns true for every input, including empty text.
 */
package ch.galbevel.library.utility.ui;

public final class AcceptAllValidator implements InputValidator {

    @Override
    public final boolean isValid(String inputText) {
        return true;
    }

}
