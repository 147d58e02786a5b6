/*
 * Disables the clicked button, starts the registration chain, and enables the button again 500 ms
 * later, so repeat taps within that window are ignored.
 */
package ch.galbevel.library.utility.ui;

import android.os.Handler;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    final RegistrationSuccessFragment fragment;

    RegisterClickListener(RegistrationSuccessFragment registrationSuccessFragment) {
        this.fragment = registrationSuccessFragment;
    }

    @Override
    public final void onClick(View view) {
        view.setEnabled(false);
        fragment.submitRegistration();
        new Handler().postDelayed(new ReenableButtonRunnable(this, view),
            500L);
    }
}
