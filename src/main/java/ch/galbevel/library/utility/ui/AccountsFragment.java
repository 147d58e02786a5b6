/*
 * Shows the stored selected accounts as a list, with an add row for the bonus card, after applying
 * the profile's language. The accounts field is the same list handed to AccountsAdapter and read
 * by AccountClickListener, so both use one position numbering. It is filled in onCreateView and is
 * null before that. Back and the action bar home button both finish the activity.
 */
package ch.galbevel.library.utility.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.ViewIds;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.AddItem;

import java.util.List;
import java.util.Locale;

public final class AccountsFragment extends BaseFragment {

    List accounts;

    public static AccountsFragment newInstance() {
        return new AccountsFragment();
    }

    @Override
    public final void goBack() {
        this.getActivity().finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewLayout = inflater.inflate(LayoutResources.accounts_layout, container, false);

        String language = new EncryptedPreferences(getActivity()).getProfile().getLanguage();

        // With no stored language, the current locale is kept.
        if(language != null) {
            this.host.setLocale(new Locale(language));
        }

        ListView accountsView = (ListView) viewLayout.findViewById(ViewIds.accounts);
        // Assigned before the adapter and listener are built, since the listener reads this field
        // on each click.
        accounts              = new EncryptedPreferences(getActivity()).getSelectedAccounts();

        AddItem addItem = new EncryptedPreferences(getActivity()).getBonusCard();

        AccountsAdapter accountsAdapter = new AccountsAdapter(this, accounts, addItem);
        accountsView.setAdapter(accountsAdapter);
        // The same AddItem goes to both the adapter and the listener, so the add row's image and
        // its click target come from one card.
        accountsView.setOnItemClickListener(new AccountClickListener(this, addItem));

        return viewLayout;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                this.getActivity().finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // Set on every resume rather than once, so the home arrow is back whenever this screen
        // returns.
        this.host.setActionBarEnabled(true);
    }
}
