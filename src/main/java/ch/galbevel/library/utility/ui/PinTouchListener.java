/*
 * Touch listener for PinFragment's main field. It hides the soft keyboard and returns true,
 * consuming the touch so the field's default touch handling does not run.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PinTouchListener implements View.OnTouchListener
{
	final PinFragment pinFragment;

	PinTouchListener(PinFragment pinFragment)
    {
        super();
		this.pinFragment = pinFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent)
    {
		InputMethodManager imm = (InputMethodManager) pinFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return true;
    }
}
