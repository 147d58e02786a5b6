/*
 * Attached by AuthorizationCodesFragment to its CVC button. On each click it reads that fragment's
 * selectedCode and accountReference, so it relies on onCreateView having set selectedCode.
 */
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

    final AuthorizationCodesFragment codesFragment;

    CvcClickListener(AuthorizationCodesFragment codesFragment) {
        this.codesFragment = codesFragment;
    }

    @Override
    public final void onClick(View v) {
        String title   = codesFragment.getString(StringResources.cvcNumber);
        // The CVC sits below the explanation after a blank line. A missing cvc entry is appended
        // as the text null by string concatenation.
        String message = codesFragment.getString(StringResources.cvcText) + "\n\n" + codesFragment.selectedCode.data.get("cvc");

        ChangeFragmentSequence sequence = new ChangeFragmentSequence(codesFragment, AccountDetailFragment.newInstance(codesFragment.accountReference));
        MessageDialogFragment fragment = new MessageDialogFragment(sequence);

        Bundle args = new Bundle();
        args.putString("title",   title);
        args.putString("message", message);

        fragment.setArguments(args);

        new OpenDialogFragmentSequence(codesFragment.getFragmentManager(), fragment).execute();
    }
}
