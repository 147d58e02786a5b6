/*
 * Turns the keyboard's next action in the email field into a tap on the birth date button and
 * returns true. Other actions return false and are left to default handling.
 */
package ch.galbevel.library.utility.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SubmitEditorActionListener implements TextView.OnEditorActionListener {

    private final AddressRegistrationFragment owner;

    SubmitEditorActionListener(final AddressRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean ret = false;
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            this.owner.birthDateButton.performClick();
            ret = true;
        }
        return ret;
    }

}
