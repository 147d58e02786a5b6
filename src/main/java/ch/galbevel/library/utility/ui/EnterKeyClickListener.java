/*
 * Key listener that turns an Enter key press on a view into a click on the given button, as long
 * as the button is enabled.
 */
package ch.galbevel.library.utility.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public final class EnterKeyClickListener implements View.OnKeyListener
{
	private Button button;

	public EnterKeyClickListener(Button button)
	{
		this.button = button;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent)
	{
		if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
		{
			if (button.isEnabled())
			{
				button.performClick();
			}

			// Enter is consumed even when the button is disabled, so the view never sees it. Enter
			// key-up and every other key return false and pass through.
			return true;
		}

		return false;
	}
}
