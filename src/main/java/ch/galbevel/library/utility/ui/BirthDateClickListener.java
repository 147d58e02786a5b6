/*
 * Opens the birth date dialog for the address form. The dialog gets an EmptySequence, the
 * fragment's shared DateFormatter and the birth date button as its inputButton, and the tapped
 * view is re-enabled after 500 ms.
 */
package ch.galbevel.library.utility.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import ch.galbevel.library.sequence.EmptySequence;

final class BirthDateClickListener implements View.OnClickListener {

    private final AddressRegistrationFragment owner;

    BirthDateClickListener(AddressRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        v.setEnabled(false);
        final BirthDateDialogFragment fragment =
                new BirthDateDialogFragment(new EmptySequence(this.owner), this.owner.dateFormatter);
        final Bundle args = new Bundle();
        // The title is the formatter's hint in whatever mode it has at click time; onCreateView
        // leaves it in mode 1.
        args.putString("title", this.owner.dateFormatter.getHint());
        fragment.setArguments(args);
        fragment.inputButton = this.owner.birthDateButton;
        fragment.show(this.owner.getFragmentManager(), "data");
        // hack: make sure we don't launch two dialogs...
        new Handler().postDelayed(new BirthDateEnableRunnable(this, v), 500L);
    }

}
