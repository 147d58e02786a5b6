/*
 * Starts the barcode scanner activity from a fragment, and first asks for the camera permission if
 * the app lacks it. startScan either launches the scanner at once or requests the permission under
 * code 253. That permission result must then be passed to handlePermissionResult, which launches
 * the scanner on a grant. On a denial it shows a snackbar whose Settings action opens the app
 * settings. The host fragment gets the scan outcome under request code 95.
 */
package ch.galbevel.library.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.ServiceUrls;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.zxing.CaptureActivity;

public final class CameraScanPermission extends PermissionBase {
    private Class scannerClass;
    // Selects the scanner activity; 0 is the bundled capture activity
    private int state = 0;

    public CameraScanPermission(BaseFragment baseFragment) {
        this.host = baseFragment;
        this.activity = baseFragment.getActivity();

        // The field initializer has already run, so state is 0 here and the bundled capture
        // activity is chosen.
        switch (state) {
            case 0:
                scannerClass = CaptureActivity.class;
                break;
            default:
                scannerClass = null;
                break;
        }
    }

    public final void startScan() {
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the fragment, so its result comes back to the fragment
            // under code 253, which is the value handlePermissionResult matches.
            this.host.requestPermissions(new String[]{Manifest.permission.CAMERA}, 253);
            return;
        }
        Intent intent = new Intent(this.activity, this.scannerClass);
        intent.putExtra("SCAN_MODE", "PRODUCT_MODE");
        // The PRODUCT_MODE extra and request code 95 are the same as in the launch after a grant
        // in handlePermissionResult.
        this.host.startActivityForResult(intent, 95);
    }

    public final void handlePermissionResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 253:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial and falls through to the snackbar.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this.activity, this.scannerClass);
                    intent.putExtra("SCAN_MODE", "PRODUCT_MODE");
                    this.host.startActivityForResult(intent, 95);
                    return;
                }
                showSnackbar(this.host.getString(StringResources.needsCameraPermissions), new CameraRetryListener(this));
                return;
            // Any other request code starts no scan and shows no snackbar.
            default:
                ServiceUrls.init();
                ServiceUrls.init();
                return;
        }
    }
}
