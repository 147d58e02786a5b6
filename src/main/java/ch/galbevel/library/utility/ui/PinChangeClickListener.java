/*
 * Click listener shared by the digit slots of PinChangeFragment. It hides the soft keyboard of the
 * window the tapped view belongs to, so tapping a slot does not leave the system keyboard open.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PinChangeClickListener implements View.OnClickListener
{

    final PinChangeFragment pinChangeFragment;

	PinChangeClickListener(PinChangeFragment pinChangeFragment)
    {
        super();
		this.pinChangeFragment = pinChangeFragment;
    }

    @Override
    public final void onClick(View v)
    {
		InputMethodManager imm = (InputMethodManager) pinChangeFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
