/*
 * Re-enables a view when run. AddressLoginClickListener posts it 500 ms after disabling the login
 * button, whatever the tap led to.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

final class LoginEnableRunnable implements Runnable {
    final AddressLoginClickListener parent;
    final View view;

    LoginEnableRunnable(AddressLoginClickListener addressLoginClickListener, View v) {
        parent = addressLoginClickListener;
        this.view = v;
    }

    @Override
    public final void run() {
        this.view.setEnabled(true);
    }
}
