/*
 * Posted 300 ms after the phone form is built, once a stored 13-character number has filled the
 * slots. It moves focus and the cursor into slot5 and then hides the soft keyboard.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class FocusLastSlotRunnable implements Runnable {

    private final PhoneNumberFragment owner;

    FocusLastSlotRunnable(final PhoneNumberFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.slot5.clearFocus();
        // slot5 starts disabled in onCreateView, so it has to be enabled here before it can take
        // focus.
        this.owner.slot5.setEnabled(true);
        this.owner.slot5.requestFocus();
        // Index 2 is the end of the two characters restored into slot5; an index past the text
        // length would throw.
        this.owner.slot5.setSelection(2);

        // do not show android soft keyboard, since we show our keyboard
        final InputMethodManager imm = (InputMethodManager) this.owner.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.owner.slot5.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
