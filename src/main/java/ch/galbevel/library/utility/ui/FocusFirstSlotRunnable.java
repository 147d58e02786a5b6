/*
 * Posted 300 ms after the phone form is built when no 13-character number is stored. It focuses
 * and clicks slot2, which is the first slot taking typed input because slot1 has no key listener,
 * and then hides the soft keyboard.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class FocusFirstSlotRunnable implements Runnable {

    private final PhoneNumberFragment owner;

    FocusFirstSlotRunnable(final PhoneNumberFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.slot2.clearFocus();
        this.owner.slot2.setEnabled(true);
        // The field is enabled just before this call, because a disabled view does not take focus.
        this.owner.slot2.requestFocus();
        this.owner.slot2.performClick();
        // do not show android soft keyboard, since we show our keyboard
        final InputMethodManager imm = (InputMethodManager) this.owner.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.owner.slot2.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
