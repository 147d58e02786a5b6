/*
 * Asks the user of a fragment for fine and coarse location together and reacts to the answer.
 * requestLocationPermission asks only when at least one of the two is missing, using code 254.
 * handlePermissionResult shows a snackbar with a Settings action when the answer leaves both
 * permissions denied.
 */
package ch.galbevel.library.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.ServiceUrls;
import ch.galbevel.library.utility.ui.BaseFragment;

public final class LocationPermission extends PermissionBase {
    public LocationPermission(BaseFragment baseFragment) {
        this.host = baseFragment;
        this.activity = baseFragment.getActivity();
    }

    public final void requestLocationPermission() {
        // If both permissions are already granted, nothing is requested and no result will arrive.
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            this.host.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 254);
        }
    }

    public final void handlePermissionResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 254:
                // One granted permission is enough: [GRANTED, DENIED] shows nothing, while
                // [DENIED, DENIED] or an array with fewer than two entries shows the snackbar.
                if (grantResults.length <= 1 || (grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                    showSnackbar(this.host.getString(StringResources.needsLocationPermissions), new LocationRetryListener(this));
                    return;
                }
                // A grant needs no further step here.
                return;
            // Any other request code leads to no snackbar.
            default:
                ServiceUrls.init();
                ServiceUrls.init();
                return;
        }
    }
}
