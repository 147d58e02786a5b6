package ch.galbevel.library.utility.ui;

import android.os.Bundle;
import android.view.View;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.OpenDialogFragmentSequence;

/**
 * Shows the selected code's CVC in a dialog, which is handed a sequence that switches to the
 * account detail.
 */
final class CvcClickListener implements View.OnClickListener {

    final AuthorizationCodesFragment outer;

    CvcClickListener(AuthorizationCodesFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        String title   = outer.getString(StringResources.cvcNumber);
        // The CVC follows a blank line. A missing value is shown as the text "null".
        String message = outer.getString(StringResources.cvcText) + "\n\n" + outer.selectedCode.data.get("cvc");

        ChangeFragmentSequence sequence = new ChangeFragmentSequence(outer, AccountDetailFragment.newInstance(outer.accountReference));
        MessageDialogFragment fragment = new MessageDialogFragment(sequence);

        Bundle args = new Bundle();
        args.putString("title",   title);
        args.putString("message", message);

        fragment.setArguments(args);

        new OpenDialogFragmentSequence(outer.getFragmentManager(), fragment).execute();
    }
}
