/*
 * Opens the map screen for a tapped transaction row of AccountDetailFragment. A tap counts only
 * when the fragment has transactions and its last reply code was OK. The tapped transaction is
 * stored back on the fragment. Its partner, address, date and time, amount, type and status are
 * then handed to TransactionMapFragment.newInstance, which the fragment's host shows.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;
import android.widget.AdapterView;
import ch.galbevel.library.utility.Transaction;

final class TransactionClickListener implements AdapterView.OnItemClickListener
{
    final AccountDetailFragment fragment;

    TransactionClickListener(AccountDetailFragment accountDetailFragment)
    {
        fragment = accountDetailFragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Does nothing unless there are transactions and the response code is "OK". responseCode
        // must not be null.
        if(fragment.lastTransactionList.size() > 0 && fragment.responseCode.equals("OK"))
        {
            // The row position indexes account.transactions directly, and the element is cast to
            // Transaction, so the list order must match the rows.
            fragment.transaction = (Transaction)fragment.account.transactions.get(position);

            FragmentHost host = fragment.host;
            String accountReference = fragment.accountReference;
            String partnerName = fragment.transaction.getPartnerName();
            // The address and the date-time come from the transaction's details map and are cast
            // to String.
            String partnerAddress = (String) fragment.transaction.details.get("partnerAddress");
            String dateTime = (String) fragment.transaction.details.get("dateTime");
            String date;
            String time;

            // "dateTime" holds the date in its first ten characters and the time at 11..16
            if(dateTime.length() < 17)
            {
                // Values shorter than 17 characters leave both parts empty, so the fragment
                // receives a single space.
                date = "";
                time = "";
            }
            else
            {
                // A 19-character value yields characters 0 to 9 as the date and 11 to 15 as the
                // time. dateTime must not be null.
                date = dateTime.substring(0, 10);
                time = dateTime.substring(11, 16);
            }

            // Date and time are joined by one space, so a full value gives "date time" and a short
            // value gives " ".
            host.showFragment(
                    TransactionMapFragment.newInstance(
                            accountReference,
                            partnerName,
                            partnerAddress,
                            date + " " + time,
                            fragment.transaction.getAmount(),
                            fragment.transaction.getType(),
                            fragment.transaction.getStatus()));
        }
    }
}
