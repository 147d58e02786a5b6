package ch.galbevel.library.utility;

import ch.galbevel.library.utility.ui.InputValidator;

public final class LengthValidator
    implements InputValidator
{

    public LengthValidator(int i)
    {
        length = i;
    }

    public final boolean isValid(String s)
    {
        return s.length() == length;
    }

    private int length;
}
