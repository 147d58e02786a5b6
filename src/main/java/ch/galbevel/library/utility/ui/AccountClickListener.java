package ch.galbevel.library.utility.ui;

import android.view.View;
import android.widget.AdapterView;

import ch.galbevel.library.utility.AddItem;
import ch.galbevel.library.utility.Account;

final class AccountClickListener implements AdapterView.OnItemClickListener {
    final AccountsFragment outer;
    final AddItem addItem;

    AccountClickListener(AccountsFragment outer, AddItem addItem) { this.outer = outer; this.addItem = addItem; }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions past the accounts are the add row. A card with an id opens its card screen,
        // and one without opens registration. Account rows open the account detail for that
        // account's reference.
        if(position >= this.outer.accounts.size()) {
            if(this.addItem.hasId()) {
                this.outer.host.showFragment(SuperCardFragment.newInstance());
            } else {
                this.outer.host.showFragment(SuperCardRegistrationFragment.newInstance());
            }
        } else {
            this.outer.host.showFragment(AccountDetailFragment.newInstance(((Account)outer.accounts.get(position)).getReference()));
        }
    }
}
