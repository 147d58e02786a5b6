/*
 * Does all its work in the constructor: it asks each validator in list order, then sets the
 * button's enabled state once from the combined answer.
 */
package ch.galbevel.library.utility;

import android.widget.Button;

import ch.galbevel.library.validation.Validator;

import java.util.Iterator;
import java.util.List;

/**
 * Runs every validator, so each one updates its field's icon, and enables the button only when all
 * of them pass.
 */
public final class ButtonStateUpdater
{

    public ButtonStateUpdater(Button button, List validators)
    {
        boolean valid = true;
        for (Iterator iterator = validators.iterator(); iterator.hasNext();)
        {
            // The non-short-circuit &= keeps calling isValid after a failure, and an empty list
            // leaves the button enabled.
            valid &= ((Validator) iterator.next()).isValid();
        }
        button.setEnabled(valid);
    }
}
