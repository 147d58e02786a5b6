package ch.galbevel.library.utility.ui;

import android.os.Handler;
import android.view.View;

import ch.galbevel.library.permission.CameraScanPermission;

/**
 * The scanner button stays disabled for 500 ms after each click. This limits how fast a second
 * scan can start.
 */
final class ScannerClickListener implements View.OnClickListener {
    final SuperCardRegistrationFragment fragment;
    ScannerClickListener (final SuperCardRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        //Disable the button temporarily to prevent double-clicks.
        view.setEnabled(false);
        //Start the scan.
        new CameraScanPermission(fragment).startScan();
        //Re-enable the button so that it can be clicked again.
        new Handler().postDelayed(new EnableViewRunnable(this, view), 500L);
    }
}
