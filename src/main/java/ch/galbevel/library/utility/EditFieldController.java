/*
 * Listener shared by edit fields on one form, together with a list of validators. Text changes,
 * clicks and loss of focus each refresh the state of the public button field from those
 * validators, so that field must be set before any event arrives. Touches near a field's right
 * edge clear its text unless the validators say the field is already valid.
 */
package ch.galbevel.library.utility;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ch.galbevel.library.validation.PasswordConfirmValidator;
import ch.galbevel.library.validation.Validator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EditFieldController implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener, View.OnClickListener
{
    private List validators;
    public Button button;

    public EditFieldController()
    {
        validators = new ArrayList();
    }

    /**
     * Only constructs a ButtonStateUpdater from the button and the current validators; the
     * instance is not kept.
     */
    private void refresh()
    {
        new ButtonStateUpdater(button, validators);
    }

    public final void addValidator(Validator validator)
    {
        validators.add(validator);
    }

    public final void afterTextChanged(Editable editable)
    {
        refresh();
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onClick(View view)
    {
        refresh();
    }

    public final void onFocusChange(View view, boolean hasFocus)
    {
        // Gaining focus is ignored; only leaving a field refreshes the button.
        if (!hasFocus)
        {
            refresh();
        }
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
	    // se e' il PasswordConfirm non fare clear.
	    // se e' un isValid ma l'edittext e' separato dal passwordConfirm.

		EditText editText = ((EditText) view);
	    // Validators are checked in list order. A valid validator for this field, or a valid
	    // PasswordConfirmValidator for another field, stops the method without clearing. The first
	    // invalid validator for this field ends the loop and goes on to the hit test. A valid
	    // PasswordConfirmValidator listed after that invalid one is therefore never reached.
	    for (Iterator iterator = this.validators.iterator(); iterator.hasNext();)
		{
			Validator validator = (Validator) iterator.next();
			if (validator.isValid() && editText.equals(validator.getEditText()) || validator instanceof PasswordConfirmValidator &&
					validator.isValid() && !editText.equals(validator.getEditText())) return false;
			if (!validator.isValid() && editText.equals(validator.getEditText())) break;
		}
	    // The hit area is 20 px wide, ending at the right padding. For width 400 and paddingRight
	    // 30, x must lie strictly between 350 and 370. Vertically it is inset 10 px from the top
	    // and bottom padding.
	    boolean onIconX = event.getX() > (float)(view.getWidth() - view.getPaddingRight() - 20)
			&& event.getX() < (float)(view.getWidth() - view.getPaddingRight());
        boolean onIconY = event.getY() > (float)(view.getPaddingTop() + 10) && event.getY() < (float)(view.getHeight() - view.getPaddingBottom() - 10);
        if (onIconX && onIconY)
        {
            editText.setText("");
        }

        // Always returns false, so the touch is not consumed and the field still gets its normal
        // handling.
        return false;
    }
}
