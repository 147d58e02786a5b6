/*
 * Click handler for the registration screen's order control. It builds a sequence for the
 * secondary supercard URL and passes it to an ErrorDialog showing the open-browser title and
 * message, so the click only shows the dialog.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.SupercardUrls;
import ch.galbevel.library.sequence.OpenBrowserSequence;
import ch.galbevel.library.sequence.Sequence;

final class OrderClickListener implements View.OnClickListener {
    final SuperCardRegistrationFragment fragment;
    OrderClickListener(final SuperCardRegistrationFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View view) {
	    Sequence openBrowserSequence = new OpenBrowserSequence(fragment, SupercardUrls.supercardUrlSecondary);
		new ErrorDialog(fragment.getString(StringResources.openBrowserTitle), fragment.getString(StringResources.openBrowserMessage), openBrowserSequence, (byte) 0).show();

	}
}
