/*
 * Builds the detail screen for one account from what EncryptedPreferences has stored. onCreateView
 * looks up the account by the reference argument and takes the response code off the head of its
 * transaction list. It then fills the limit, title, list listener and pay button. onStart runs
 * afterwards and reads the fields onCreateView set on the reference branch, choosing between a
 * TransactionAdapter over the remaining entries and a one-row message. The refresh menu item
 * chains three sequences that reload the stored account and put a new instance of this fragment in
 * place, and goBack shows the accounts list.
 */
package ch.galbevel.library.utility.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ch.galbevel.library.configuration.DebugConfiguration;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.GetAccountDetailsSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.sequence.UpdateAccountSequence;
import ch.galbevel.library.utility.Account;
import ch.galbevel.library.utility.Transaction;
import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.MenuResources;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shows one stored account: its limit, card name and transactions, with pay and refresh actions.
 * The reference must come in the arguments under "account_reference".
 */
public final class AccountDetailFragment extends BaseFragment {

    String accountReference;
    /**
     * Text of the first transaction entry's responseCode, or empty text when the stored list was
     * empty; onStart compares it with "OK" and "SERVICE NOT AVAILABLE".
     */
    String responseCode;
    Account account;
    List lastTransactionList;
    /**
     * Points at the same Account as account, and it is the one TransactionAdapter receives.
     */
    Account selectedAccount;
    Transaction transaction;
    private Button payButton;

    private ListView transactionList;
    private TextView titleView;
    private TextView limitView;

    /**
     * The argument key must match the one onCreateView reads.
     */
    public static AccountDetailFragment newInstance(String accountReference) {
        Bundle args = new Bundle();
        args.putString("account_reference", accountReference);
        AccountDetailFragment fragment = new AccountDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment receives no onCreateOptionsMenu or onOptionsItemSelected
        // calls.
        setHasOptionsMenu(true);
        // The cast assumes the host is an AppCompatActivity that has a support action bar.
        ActionBar actionBar =
            ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResources.menu_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        final View parentView =
            inflater.inflate(LayoutResources.account_layout, container, false);

        // getArguments must be non-null, as newInstance ensures. A missing key gives null and
        // takes the error branch below.
        accountReference = getArguments().getString(
            "account_reference");

        if (accountReference != null) {

            EncryptedPreferences preferences =
                new EncryptedPreferences(getActivity());

            // Stored account with this reference, or an empty account if none matches
            String reference = accountReference;
            // The scan stops at the first match. equals is called on each stored account's
            // reference, so no stored reference may be null.
            Iterator iterator = preferences.getAccounts().iterator();
            Account processedAccount;
            // Example: with stored references 111 and 222 and argument 222, the first pass takes
            // 111, the while test finds no match and loops, and the second pass takes 222 and ends
            // the loop. With argument 333, the third pass finds no next item and builds an empty
            // account.
            do {
                if (!iterator.hasNext()) {
                    // The empty account gives null limit text and card name and is not payable, so
                    // the pay button starts disabled.
                    processedAccount = new Account(new HashMap<>(), new ArrayList<>());
                    break;
                }
                processedAccount = (Account) iterator.next();
            } while (!processedAccount.getReference().equals(reference));
            account = processedAccount;
            // This is the account's own list object, so the removal below also changes account and
            // selectedAccount.
            lastTransactionList = account.transactions;
            selectedAccount = account;

            if (lastTransactionList.size() > 0) {
                // The first entry is taken off the list and only its responseCode is kept.
                // TransactionAdapter later sees the list without it.
                responseCode = (String) ((Transaction) lastTransactionList
                    .remove(0)).details.get("responseCode");
                new StringBuilder("lastTransactionList: ").append(
                    lastTransactionList).toString();
                DebugConfiguration.isDebug();

            } else {
                // An empty code still lets the equals checks in onStart run and fall through to
                // the no-transactions message.
                responseCode = "";
            }

            limitView = (TextView) parentView.findViewById(ViewIds.limit);
            // With no matching stored account, these views show whatever the empty Account
            // returns.
            limitView.setText(account.getLimitText());
            titleView = (TextView) parentView.findViewById(ViewIds.accountTitle);
            titleView.setText((String) account.details.get("cardName"));
            transactionList =
                (ListView) parentView.findViewById(ViewIds.transactionListDetails);
            transactionList
                .setOnItemClickListener(new TransactionClickListener(this));

            payButton = (Button) parentView.findViewById(ViewIds.payButton);
            payButton.setText(StringResources.pay);
            payButton.setOnClickListener(new PayClickListener(this));

            // The pay button is enabled only when the account reports itself payable.
            payButton.setEnabled(account.isPayable());
        } else {
            // Without a reference, a toast is shown and the user is sent back. The layout is
            // returned without being filled.
            Toast
                .makeText(getActivity(),
                    "Error! ACCOUNT_REFERENCE not valid", Toast.LENGTH_LONG).show();
            goBack();
        }
        return parentView;
    }

    @Override
    public final void goBack() {
        // host comes from BaseFragment, and each call builds a fresh AccountsFragment.
        host.showFragment(new AccountsFragment());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returning true marks the refresh item as handled; every other item gets the superclass's
        // answer.
        boolean result = true;
        // Refresh chains three steps: fetch the account details, update the stored account, then
        // replace this screen with a new instance for the same reference. The new instance
        // rebuilds itself from preferences in onCreateView.
        if (menuItem.getItemId() == ViewIds.refresh) {
            Sequence previous = new GetAccountDetailsSequence(this, accountReference);
            Sequence next = new UpdateAccountSequence(this, accountReference);
            previous.setNext(next);
            // The new instance is built now, before any step runs, but it reads the preferences
            // only when its view is created, so it sees the updated account.
            next.setNext(new ChangeFragmentSequence(this, AccountDetailFragment.newInstance(accountReference)));
            // Only the head of the chain is executed here. The later steps run through setNext.
            previous.execute();
        } else {
            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Declared with the raw ArrayAdapter type, so both the TransactionAdapter and the one-row
        // string adapter can be assigned to it.
        ArrayAdapter transactionAdapter;
        // The real list is shown only when at least one entry remains after the first was removed
        // and the code is "OK". Otherwise a single row appears: the timeout text for "SERVICE NOT
        // AVAILABLE", or the no-transactions text for anything else.
        if (lastTransactionList.size() > 0
            && responseCode.equals("OK"))
            transactionAdapter =
                new TransactionAdapter(getActivity(),
                    LayoutResources.transaction_list, selectedAccount);
        else {
            // Example: a list of three entries with code OK keeps two after the removal and gets
            // the TransactionAdapter. A list holding only the code entry is empty after the
            // removal, so even with OK this branch shows the no-transactions row.
            String transactionMessage;
            if (responseCode.equals("SERVICE NOT AVAILABLE")) {
                transactionMessage = getString(StringResources.timeout);
            } else {
                transactionMessage = getString(StringResources.noTransactions);
            }

            // This ArrayAdapter constructor binds each string to a TextView, so the root of the
            // transaction_list layout must be a TextView for the message row to show.
            transactionAdapter =
                new ArrayAdapter(getActivity(),
                    LayoutResources.transaction_list,
                    new String[] { transactionMessage });
        }
        // onStart runs on every start, so the adapter is rebuilt each time.
        transactionList.setAdapter(transactionAdapter);
    }
}
