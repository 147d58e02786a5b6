/*
 * Feeds a list view with one row per stored account plus a trailing add row, using the same list
 * that AccountClickListener indexes by position. Each row's card image is loaded off the main
 * thread by a CardImageLoader, which reports to a CardImageHandler tagged on the row. Account rows
 * also pass the stored profile for the customer name. In every method here, a position at or past
 * the account count means the add row.
 */
package ch.galbevel.library.utility.ui;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.ViewIds;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.Account;
import ch.galbevel.library.utility.AddItem;
import ch.galbevel.library.utility.CardImageLoader;
import ch.galbevel.library.utility.CustomerData;

import java.util.List;

public final class AccountsAdapter extends BaseAdapter {
    private BaseFragment fragment;
    private AddItem addItem;
    private List accounts;

    public AccountsAdapter(BaseFragment fragment, List accounts, AddItem addItem) {
        this.fragment = fragment;
        this.accounts = accounts;
        this.addItem  = addItem;
    }

    @Override
    public final int getCount() {
        // One extra slot for the add row, so an empty list gives a count of 1 and shows just that
        // row.
        return accounts.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return position >= accounts.size() ? addItem : accounts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from Long.decode of the bonus card identifier or of the account reference, so
        // these must be numeric strings or a NumberFormatException is thrown. An add row without
        // an id falls back to its position, e.g. 3 when there are three accounts.
        return position >= accounts.size() ?
                addItem.hasId() ? Long.decode(addItem.getIdentifier()) : position :
                Long.decode(((Account) accounts.get(position)).getReference());
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.fragment.getActivity());
            // Inflated with no parent. A recycled convertView skips this and keeps whatever
            // visibility and tag its last use set, which the branches below overwrite.
            convertView = inflater.inflate(LayoutResources.account_detail, null);
        }

        LinearLayout account = (LinearLayout) convertView.findViewById(ViewIds.account);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Measured on every call, so each CardImageHandler gets the current screen width in
        // pixels.
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The add row loads only its card image and hides the customer name a recycled row may
        // show. Account rows make the name visible and pass the stored profile for it.
        if(position >= accounts.size()) {
            convertView.findViewById(ViewIds.customerName).setVisibility(TextView.GONE);
            CardImageHandler cardImageHandler = new CardImageHandler(this.fragment.getActivity(), account, displayMetrics.widthPixels);
            // A new loader thread starts on every getView call, including for recycled rows; the
            // row keeps the handler of its latest load, and only that one shows its image.
            account.setTag(cardImageHandler);
            new CardImageLoader(this.fragment.getActivity(), cardImageHandler, addItem.getCardCode()).start();
        } else {
            // Each account row reads the preferences again, and its handler gets this profile
            // together with the name view.
            CustomerData data = new EncryptedPreferences(this.fragment.getActivity()).getProfile();

            TextView customerNameView = (TextView) convertView.findViewById(ViewIds.customerName);
            convertView.findViewById(ViewIds.customerName).setVisibility(TextView.VISIBLE);

            Account rowAccount = (Account) accounts.get(position);

            CardImageHandler cardImageHandler = new CardImageHandler(
                fragment.getActivity(), account, displayMetrics.widthPixels, data, customerNameView);
            account.setTag(cardImageHandler);
            new CardImageLoader(fragment.getActivity(), cardImageHandler, rowAccount.getCardCode()).start();
        }

        return convertView;
    }
}
