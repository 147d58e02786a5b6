/*
 * Handles submit for card registration. It disables the view and hides the keyboard. With storage
 * permission it saves the card credentials and starts camera registration; otherwise it requests
 * that permission. Either way the view is enabled again 500 ms later.
 */
package ch.galbevel.library.utility.ui;

import android.os.Handler;
import android.view.View;

import ch.galbevel.library.permission.StoragePermission;

final class SubmitClickListener implements View.OnClickListener {
    final CardRegistrationFragment fragment;

    SubmitClickListener(CardRegistrationFragment cardRegistrationFragment) {
        this.fragment = cardRegistrationFragment;
    }

    @Override
    public final void onClick(View view) {
        view.setEnabled(false);
        fragment.hideKeyboard();
        if( new StoragePermission( fragment.getActivity() ).hasStoragePermission() ) {
            CardRegistrationFragment.saveCardCredentials(fragment);
            CardRegistrationFragment.registerCardWithCamera(fragment);
        } else {
            StoragePermission.requestStoragePermission( fragment );
        }
        new Handler().postDelayed(new ReenableViewRunnable(this, view),
            500L);
    }
}
