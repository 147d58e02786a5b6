/*
 * Hides the soft keyboard on every touch of a phone-number slot and returns true. This consumes
 * the event, so the view's own touch handling, such as placing the cursor, does not run.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TouchHideKeyboardListener implements View.OnTouchListener {

    private final PhoneNumberFragment owner;

    TouchHideKeyboardListener(final PhoneNumberFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // hide keyboard
        final InputMethodManager imm = (InputMethodManager) this.owner.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        return true;
    }

}
