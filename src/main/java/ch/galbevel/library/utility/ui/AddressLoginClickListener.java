/*
 * Handles a tap on the address form's login button. It first saves the form as temporary profile
 * values. It then starts registration at once when storage permission is held; otherwise it asks
 * for the permission, and the answer comes back through the fragment's onRequestPermissionsResult.
 */
package ch.galbevel.library.utility.ui;

import android.os.Handler;
import android.view.View;

import ch.galbevel.library.permission.StoragePermission;

final class AddressLoginClickListener implements View.OnClickListener {
    private final AddressRegistrationFragment owner;

    AddressLoginClickListener(final AddressRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        v.setEnabled(false);
        // Save inserted data
        AddressRegistrationFragment.saveCustomerTemp(this.owner);

        boolean permissionGranted =
                new StoragePermission(this.owner.getActivity()).hasStoragePermission();
        if (permissionGranted) {
            // true is passed only on this path; when permission has to be requested, the flag
            // comes from the permission result instead.
            this.owner.submitRegistration(true);
        } else {
            StoragePermission.requestStoragePermission(this.owner);
        }
        // hack: make sure we don't start two dialogs
        final Handler handler = new Handler();
        // The view is re-enabled after 500 ms, whichever branch ran above.
        handler.postDelayed(new LoginEnableRunnable(this, v), 500L);
    }
}
