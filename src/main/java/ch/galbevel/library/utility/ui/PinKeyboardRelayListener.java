package ch.galbevel.library.utility.ui;

import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;

/**
 * Turns presses on the on-screen KeyboardView into key events on the dialog, which delivers them
 * to the focused field.
 */
final class PinKeyboardRelayListener implements KeyboardView.OnKeyboardActionListener {
    final PinDialog pinDialog;

    PinKeyboardRelayListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final void onKey(int i, int[] keyCodes) {
        long currentTimeMillis = System.currentTimeMillis();
        // Action 0 is ACTION_DOWN, and flags 6 are FLAG_SOFT_KEYBOARD | FLAG_KEEP_TOUCH_MODE. No
        // matching ACTION_UP is sent.
        KeyEvent keyEvent = new KeyEvent(currentTimeMillis, currentTimeMillis, 0, i, 0, 0, 0, 0, 6);
        pinDialog.dialog.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onPress(int i) {
    }

    @Override
    public final void onRelease(int i) {
    }

    @Override
    public final void onText(CharSequence text) {
    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void swipeRight() {
    }

    @Override
    public final void swipeUp() {
    }
}
