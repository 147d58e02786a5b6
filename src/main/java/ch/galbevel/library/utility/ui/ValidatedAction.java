/*
 * Runs one of two actions depending on whether the validator accepts an input string. The
 * two-argument constructor makes failure a NoOpAction, and the three-argument one chains to it and
 * then replaces that default.
 */
package ch.galbevel.library.utility.ui;

import ch.galbevel.library.utility.Action;
import ch.galbevel.library.utility.NoOpAction;

public final class ValidatedAction {
    private InputValidator validator;
    private Action successAction, failureAction;

    public ValidatedAction(InputValidator validator, Action successAction, Action failAction) {
        this(validator, successAction);
        this.failureAction = failAction;
    }

    public ValidatedAction(InputValidator validator, Action successAction) {
        this.failureAction = new NoOpAction();
        this.validator = validator;
        this.successAction = successAction;
    }

    public final void execute(String input) {
        if(this.validator.isValid(input)) {
            this.successAction.execute();
        } else {
            this.failureAction.execute();
        }
    }
}
