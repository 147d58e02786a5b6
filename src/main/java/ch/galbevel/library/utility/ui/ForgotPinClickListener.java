/*
 * Handles a tap on PinFragment's forgot-PIN control by building a chain of Sequence steps, linked
 * with setNext, and running the head of the chain. The chain depends on whether the stored profile
 * has a zip code. With no zip, a birth-date dialog is opened and is given a ForgotPINSequence
 * built with false. Otherwise a ForgotPINSequence built with true runs at once. Both chains
 * continue to the forgotPINByPostOk message and then to a ChangeFragmentSequence built from the
 * owning fragment.
 */
package ch.galbevel.library.utility.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.ForgotPINSequence;
import ch.galbevel.library.sequence.OpenDialogFragmentSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.sequence.ShowMessageSequence;
import ch.galbevel.library.utility.DateFormatter;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.resources.StringResources;

final class ForgotPinClickListener implements View.OnClickListener
{
	final PinFragment owner;

	ForgotPinClickListener(PinFragment fragment)
	{
		super();
		owner = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		// The zip is read from the encrypted preferences on every click, so a profile change
		// between taps switches the branch taken.
		String postCode = (new EncryptedPreferences(view.getContext())).getProfile().getZip();

		// Built before the branch because both chains end with it; the owning fragment is passed
		// both as the origin and as the target.
		Sequence backToLoginSequence = new ChangeFragmentSequence(owner, owner);

		if(postCode == null)
		{
			// The dialog title is today minus 18 years, as formatted by DateFormatter.
			DateFormatter dateFormatter = new DateFormatter();
			dateFormatter.setToday();
			dateFormatter.subtractYears(18);

			Sequence forgotPinSequence = new ForgotPINSequence(owner, false);
			BirthDateDialogFragment birthdateDialogFragment = new BirthDateDialogFragment(forgotPinSequence);

			Bundle bundle = new Bundle();
			bundle.putString("title", dateFormatter.format());
			bundle.putBoolean("ForgotPIN", postCode == null);
			birthdateDialogFragment.setArguments(bundle);
			birthdateDialogFragment.inputButton = new Button(view.getContext());

			Sequence openDialogSequence = new OpenDialogFragmentSequence(owner.getChildFragmentManager(), birthdateDialogFragment);

			Sequence showOkMessageSequence = new ShowMessageSequence(owner, StringResources.forgotPINByPostOk, NotificationView.OK_STYLE);

			forgotPinSequence.setNext(showOkMessageSequence);
			showOkMessageSequence.setNext(backToLoginSequence);

			// Only the dialog is opened here; forgotPinSequence is handed to the dialog and is not
			// executed by this listener.
			openDialogSequence.execute();
		}
		else
		{
			Sequence forgotPinSequence = new ForgotPINSequence(owner, true);

			Sequence showOkMessageSequence = new ShowMessageSequence(owner, StringResources.forgotPINByPostOk, NotificationView.OK_STYLE);

			forgotPinSequence.setNext(showOkMessageSequence);
			showOkMessageSequence.setNext(backToLoginSequence);

			forgotPinSequence.execute();
		}

	}
}
