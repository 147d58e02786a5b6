/*
 * Click handler for the registration screen's forgot control. It builds a sequence for the
 * tertiary supercard URL and hands it to an ErrorDialog with the open-browser title and message,
 * so the click itself opens nothing. The fourth argument passed is byte 0.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.SupercardUrls;
import ch.galbevel.library.sequence.OpenBrowserSequence;
import ch.galbevel.library.sequence.Sequence;

final class ForgotClickListener implements View.OnClickListener {
    final SuperCardRegistrationFragment fragment;
    ForgotClickListener(final SuperCardRegistrationFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View view) {
	    Sequence openBrowserSequence = new OpenBrowserSequence(fragment, SupercardUrls.supercardUrlTertiary);
		new ErrorDialog(fragment.getString(StringResources.openBrowserTitle), fragment.getString(StringResources.openBrowserMessage), openBrowserSequence, (byte) 0).show();
	}
}
