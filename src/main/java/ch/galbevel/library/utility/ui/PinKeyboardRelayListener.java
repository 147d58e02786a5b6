/*
 * Turns each key pressed on the PIN dialog's on-screen keypad into a key-down event dispatched to
 * the dialog. Only onKey acts; press, release, text and swipes are ignored.
 */
package ch.galbevel.library.utility.ui;

import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;

final class PinKeyboardRelayListener implements KeyboardView.OnKeyboardActionListener {
    final PinDialog pinDialog;

    PinKeyboardRelayListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
        // primaryCode becomes the KeyEvent key code as is, so the keypad's codes must be Android
        // key codes, e.g. KEYCODE_1 for the digit 1.
        long currentTimeMillis = System.currentTimeMillis();
        // No matching ACTION_UP is sent.
        KeyEvent keyEvent = new KeyEvent(currentTimeMillis, currentTimeMillis, KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        // Dialog dispatch runs the dialog's key listener first, so a keypad code equal to
        // KEYCODE_BACK cancels entry through PinBackKeyListener.
        pinDialog.dialog.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onPress(int primaryCode) {
    }

    @Override
    public final void onRelease(int primaryCode) {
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
