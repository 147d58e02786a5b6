/*
 * Hands focus from one field to the next without touching either field's text. It enables and
 * focuses the next field, disables the current one and hides the soft keyboard.
 */
package ch.galbevel.library.utility;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class FocusFieldAction
    implements Action
{

    public FocusFieldAction(EditText currentField, EditText nextField, Activity activity)
    {
        this.currentField = currentField;
        this.nextField = nextField;
        this.activity = activity;
    }

    public final void execute()
    {
        // Enabling comes first so the next field is enabled when it requests focus. The current
        // field is disabled only after focus has moved away.
        nextField.setEnabled(true);
        nextField.requestFocus();
        currentField.setEnabled(false);
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(nextField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private Activity activity;
    private EditText currentField;
    private EditText nextField;
}
