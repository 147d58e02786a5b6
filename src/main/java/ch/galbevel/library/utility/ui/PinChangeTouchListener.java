/*
 * Touch listener for the three main fields of PinChangeFragment. It hides the soft keyboard and
 * returns true, consuming the touch so the field's own touch handling does not run.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PinChangeTouchListener implements View.OnTouchListener
{
	final PinChangeFragment pinChangeFragment;

	PinChangeTouchListener(PinChangeFragment pinChangeFragment)
    {
        super();
		this.pinChangeFragment = pinChangeFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent)
    {
		InputMethodManager imm = (InputMethodManager) pinChangeFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return true;
    }
}
