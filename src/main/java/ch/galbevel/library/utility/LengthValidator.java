/*
 * Accepts text only when its length equals the configured length exactly. Length 4 accepts "1234"
 * but rejects "123" and "12345", and null text throws NullPointerException.
 */
package ch.galbevel.library.utility;

import ch.galbevel.library.utility.ui.InputValidator;

public final class LengthValidator
    implements InputValidator
{

    public LengthValidator(int length)
    {
        this.length = length;
    }

    public final boolean isValid(String text)
    {
        return text.length() == length;
    }

    private int length;
}
