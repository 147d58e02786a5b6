/*
 * Click handler on the registration info screen. It wraps the tertiary supercard URL, the same one
 * the forgot control uses, in an OpenBrowserSequence and gives it to an ErrorDialog with the
 * open-browser title and message, so the dialog is shown first.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.SupercardUrls;
import ch.galbevel.library.sequence.OpenBrowserSequence;
import ch.galbevel.library.sequence.Sequence;

final class RegistrationInfoNewClickListener implements View.OnClickListener {
    final SuperCardRegistrationInfoFragment fragment;
    RegistrationInfoNewClickListener(final SuperCardRegistrationInfoFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View view) {
	    Sequence openBrowserSequence = new OpenBrowserSequence(fragment, SupercardUrls.supercardUrlTertiary);
		new ErrorDialog(fragment.getString(StringResources.openBrowserTitle), fragment.getString(StringResources.openBrowserMessage), openBrowserSequence, (byte) 0).show();
	}
}
