package ch.galbevel.library.utility.ui;

import android.view.View;
import android.widget.AdapterView;

import ch.galbevel.library.utility.AddItem;
import ch.galbevel.library.utility.Account;

final class AccountClickListener implements AdapterView.OnItemClickListener {
    final AccountsFragment fragment;
    final AddItem addItem;

    AccountClickListener(AccountsFragment fragment, AddItem addItem) { this.fragment = fragment; this.addItem = addItem; }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions past the accounts are the add row. A card with an id opens its card screen,
        // and one without opens registration. Account rows open the account detail for that
        // account's reference.
        if(position >= this.fragment.accounts.size()) {
            if(this.addItem.hasId()) {
                this.fragment.host.showFragment(SuperCardFragment.newInstance());
            } else {
                this.fragment.host.showFragment(SuperCardRegistrationFragment.newInstance());
            }
        } else {
            this.fragment.host.showFragment(AccountDetailFragment.newInstance(((Account)fragment.accounts.get(position)).getReference()));
        }
    }
}
