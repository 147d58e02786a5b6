/*
 * List adapter that shows an account's transactions with one row each: the wrapped partner name,
 * the amount, and an icon chosen from type and status. A row view passed in by the list is reused
 * and refilled, and a new row is inflated only when none is given.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.ViewIds;
import ch.galbevel.library.utility.Account;
import ch.galbevel.library.utility.TextWrapper;
import ch.galbevel.library.utility.Transaction;

import java.util.List;

public final class TransactionAdapter extends ArrayAdapter {

    /**
     * Holds only the row of the current getView call; each call overwrites it first, so nothing
     * carries over between rows.
     */
    private View convertView;
    private Context context;
    private List transactions;

    public TransactionAdapter(Context context, int resource,
                              Account account) {
        // ArrayAdapter's count and the get(position) lookup below read the same account list, so
        // positions match.
        super(context, resource, account.transactions);
        this.transactions = account.transactions;
        this.context = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.convertView = convertView;
        if(null  ==  this.convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so layout_ attributes on the row's root element are not
            // applied.
            this.convertView = inflater.inflate(LayoutResources.mobile_transaction, null);
        }
        // The raw list needs a cast, and an element that is not a Transaction throws
        // ClassCastException here.
        Transaction transaction = (Transaction) transactions.get(position);

        TextView name = (TextView) this.convertView.findViewById(ViewIds.transactionName);
        name.setText(new TextWrapper(transaction.getPartnerName(), " ").wrap());

        TextView amount = (TextView) this.convertView.findViewById(ViewIds.transactionAmount);
        amount.setText(transaction.getAmount());

        ImageView transactionImage = (ImageView) this.convertView.findViewById(ViewIds.transactionImage);

        // getIconResource turns the type and status pair into a drawable resource id for
        // setImageResource.
        transactionImage.setImageResource(Transaction.getIconResource (transaction.getType(), transaction.getStatus())) ;
        
        return this.convertView;
    }

}
