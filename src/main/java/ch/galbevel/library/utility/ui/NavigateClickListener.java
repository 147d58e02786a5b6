/*
 * On every click, asks the owning fragment's host to show an AddressRegistrationFragment created
 * with true.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

final class NavigateClickListener implements View.OnClickListener {
    final CardRegistrationFragment fragment;

    NavigateClickListener(CardRegistrationFragment cardRegistrationFragment) {
        this.fragment = cardRegistrationFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.host.showFragment(AddressRegistrationFragment.newInstance(true));
    }
}
