/*
 * Click handler that makes the registration fragment's host show a new
 * SuperCardRegistrationInfoFragment, whose back action creates a new registration fragment.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

final class RegistrationInfoClickListener implements View.OnClickListener {
    final SuperCardRegistrationFragment fragment;
    RegistrationInfoClickListener(final SuperCardRegistrationFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View view) {
	    fragment.host.showFragment(SuperCardRegistrationInfoFragment.newInstance());
	}
}
