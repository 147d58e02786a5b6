/*
 * Turns taps on a soft KeyboardView into key events for the activity. Each key code is first
 * passed to the helper's fragment through onSelected and then dispatched as a soft-keyboard
 * KeyEvent. Presses, releases, text and swipes do nothing.
 */
package ch.galbevel.library.utility.keyboard;

import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;

import ch.galbevel.library.utility.ui.BaseFragment;

final class KeyboardActionListener
    implements KeyboardView.OnKeyboardActionListener {
    final KeyboardHelper helper;
    final BaseFragment fragment;

    KeyboardActionListener(KeyboardHelper helper,
        BaseFragment parentFragment) {

        this.helper = helper;
        this.fragment = parentFragment;
    }

    @Override
    public final void onPress(int primaryCode) {
    }

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
        long eventTime = System.currentTimeMillis();
        // When built by createKeyboardView, helper.fragment holds the same fragment as the field
        // fragment, because the helper sets it just before creating this listener.
        helper.fragment.onSelected(primaryCode);
        // Only an ACTION_DOWN event is dispatched, with repeat count, meta state, device id and
        // scan code all zero.
        KeyEvent event = new KeyEvent(eventTime, eventTime,
            KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
            KeyEvent.FLAG_SOFT_KEYBOARD);
        fragment.getActivity().dispatchKeyEvent(event);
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
