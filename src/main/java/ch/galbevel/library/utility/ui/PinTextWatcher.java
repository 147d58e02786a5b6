/*
 * Watches PinFragment's main field, mirrors each typed character into the six slot views and
 * tracks which slot is highlighted. An insertion resets all slot backgrounds, copies the character
 * at start into slot start, and then either highlights the next slot or, at the sixth digit,
 * stores the whole field in BaseFragment.ARG_TITLE and runs owner.onOkSequence. A deletion empties
 * slot start and highlights it.
 */
package ch.galbevel.library.utility.ui;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import ch.galbevel.library.configuration.AppConfig;
import ch.galbevel.resources.DrawableResources;

import java.util.Iterator;
import java.util.List;

final class PinTextWatcher implements TextWatcher
{
	private List slots;
	final PinFragment owner;

	public PinTextWatcher(PinFragment pinFragment, List slots)
	{
		super();
		owner = pinFragment;
		this.slots = slots;
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		new StringBuilder("afterTextChanged, s: ").append(s);
		AppConfig.log();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		new StringBuilder("beforeTextChanged, s: ").append(s).append(", count: ").append(count).append(", after: ").append(after);
		AppConfig.log();
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		new StringBuilder("onTextChanged, s: ").append(s).append(", start: ").append(start).append(", before: ").append(before).append(", count: ").append(count);
		AppConfig.log();
		// With 12345 already typed, typing 6 gives start 5: slot 5 shows 6, ARG_TITLE becomes
		// 123456, and onOkSequence executes.
		if(count > 0)
		{
			new StringBuilder("Sto scrivendo: ").append(s.charAt(start));
			AppConfig.log();
			String digit = s.charAt(start) + "";
			// Backgrounds are reset through owner.slots while digits are written through this
			// watcher's own list; PinFragment passes the same list to both.
			for (Iterator iterator = owner.slots.iterator(); iterator.hasNext();)
			{
				TestEditText editText = (TestEditText) iterator.next();
				editText.setBackgroundDrawable(ContextCompat.getDrawable(owner.getActivity(), DrawableResources.apptheme_textfield_default_holo_light));
			}
			((TestEditText) slots.get(start)).setText(digit);

			if(start>=5)
			{
				new StringBuilder("eseguo onOkSequence: ").append(owner.onOkSequence);
				AppConfig.log();

				BaseFragment.ARG_TITLE = owner.mainSlot.getText().toString();
				owner.onOkSequence.execute();
			} else
			{
				// Reached only for start up to 4, so start + 1 stays within the six slots.
				TestEditText nextEditText = (TestEditText) slots.get(start + 1);
				nextEditText.setBackgroundDrawable(ContextCompat.getDrawable(owner.getActivity(), DrawableResources.apptheme_textfield_activated_holo_light));
			}
		}
		else
		{
			// Deleting the fourth digit gives start 3: slot 3 is emptied and highlighted, so it is
			// the next slot to fill.
			AppConfig.log();
			for (Iterator iterator = owner.slots.iterator(); iterator.hasNext();)
			{
				TestEditText editText = (TestEditText) iterator.next();
				editText.setBackgroundDrawable(ContextCompat.getDrawable(owner.getActivity(), DrawableResources.apptheme_textfield_default_holo_light));
			}
			TestEditText currentSlot = (TestEditText) slots.get(start);
			currentSlot.setText("");
			currentSlot.setBackgroundDrawable(ContextCompat.getDrawable(owner.getActivity(), DrawableResources.apptheme_textfield_activated_holo_light));
		}
	}

}
