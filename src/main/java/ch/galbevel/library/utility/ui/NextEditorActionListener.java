/*
 * Lets the keyboard's done action on the last phone slot press the next button, but only while
 * that button is enabled.
 */
package ch.galbevel.library.utility.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class NextEditorActionListener implements TextView.OnEditorActionListener {

    private final PhoneNumberFragment owner;

    NextEditorActionListener(final PhoneNumberFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Returns false only when the button was clicked. Any other action, or done while the
        // button is off, returns true and marks the action as handled.
        boolean ret = true;
        if (EditorInfo.IME_ACTION_DONE == actionId && this.owner.nextButton.isEnabled()) {
            this.owner.nextButton.performClick();
            ret = false;
        }
        return ret;
    }

}
