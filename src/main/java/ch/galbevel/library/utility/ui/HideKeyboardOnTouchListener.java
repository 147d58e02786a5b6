/*
 * Hides the soft keyboard for the touched view's window and moves focus to that view. Returning
 * true consumes the touch, so the view's own touch handling does not run.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final CardRegistrationFragment owner;

    HideKeyboardOnTouchListener(CardRegistrationFragment cardRegistrationFragment) {
        this.owner=(cardRegistrationFragment);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ((InputMethodManager) owner.getActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
            view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        view.requestFocus();
        return true;
    }
}
