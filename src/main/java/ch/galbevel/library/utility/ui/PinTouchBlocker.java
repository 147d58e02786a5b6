/*
 * Consumes every touch on the view it is attached to, the PIN field, so tapping it neither moves
 * the cursor nor raises the system keyboard.
 */
package ch.galbevel.library.utility.ui;

import android.view.MotionEvent;
import android.view.View;

final class PinTouchBlocker implements View.OnTouchListener {
    final PinDialog pinDialog;

    PinTouchBlocker(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
