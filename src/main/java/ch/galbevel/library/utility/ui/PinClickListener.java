/*
 * Click listener shared by PinFragment's six digit slots. It hides the soft keyboard of the tapped
 * view's window, as PinChangeClickListener does on the PIN-change screen.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PinClickListener implements View.OnClickListener
{
	final PinFragment pinFragment;

	PinClickListener(PinFragment pinFragment)
    {
        super();
		this.pinFragment = pinFragment;
    }

    @Override
    public final void onClick(View v)
    {
		InputMethodManager imm = (InputMethodManager) pinFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
