package ch.galbevel.paycard;

import android.view.View;

import ch.galbevel.library.sequence.OpenBrowserSequence;
import ch.galbevel.library.utility.ui.ErrorDialog;

final class OpenBrowserClickListener implements View.OnClickListener {

    final PayCardActivity activity;

    OpenBrowserClickListener(final PayCardActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View view) {
        // Built with the fragment current at click time and handed to a dialog, not run directly.
        final OpenBrowserSequence openBrowserSequence = new OpenBrowserSequence(activity.currentFragment, activity.getString(R.string.realPaycardLink));
        final ErrorDialog openBrowserDialog = new ErrorDialog(activity.getString(R.string.openBrowserTitle), activity.getString(R.string.openBrowserMessage), openBrowserSequence, (byte) 0);
        openBrowserDialog.show();
    }
}
