/*
 * Updates one stored account from the last stored response. execute parses the transactions inside
 * the first lastTransactionsList element and reads availableCredit and currency from the decrypted
 * preferences. It then passes the account id, credit, currency and transactions to
 * updateAccountCredit and calls proceed with no steps, so only the listener runs.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.library.configuration.DebugLog;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.Transaction;
import ch.galbevel.library.utility.XmlResponseParser;
import ch.galbevel.library.utility.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.w3c.dom.NodeList;

public final class UpdateAccountSequence extends GenericSequence implements Sequence {

    /**
     * The key that updateAccountCredit uses to find the account to change.
     */
    private String accountId;

    public UpdateAccountSequence(BaseFragment fragment, String accountId) {
        super();
        this.fragment = fragment;
        this.accountId = accountId;
    }

    @Override
    public final String getName() {
        return "UpdateAccountSequence";
    }

    @Override
    public final void execute() {
        // read the response
        String response = new EncryptedPreferences(fragment.getActivity()).getResponse();
        XmlResponseParser responseParser = new XmlResponseParser(response);

        // parse the last transactions
        List<Transaction> transactions = new ArrayList<Transaction>();
        NodeList lastTransactionsList = responseParser.document.getElementsByTagName("lastTransactionsList");
        new StringBuilder("lastTransactionsList length: ").append(lastTransactionsList.getLength());
        DebugLog.log();
        // Only the first matching element is parsed. With no match, item(0) returns null, and the
        // null is passed to parseTransactions as is.
        transactions = XmlResponseParser.parseTransactions(lastTransactionsList.item(0));

        // print the list of transactions
        for (Transaction transaction : transactions) {
            new StringBuilder("transaction: ").append(transaction);
            DebugLog.log();
        }

        // save the new values in the local storage
        HashMap<String, String> updatedValues = new EncryptedPreferences(fragment.getActivity()).getAllDecrypted();
        // Both values come from the decrypted preferences map, not from the response, and each is
        // null if its key is absent.
        String availableCredit = updatedValues.get("availableCredit");
        String currency = updatedValues.get("currency");
        // The credit, currency and transactions are written in one call.
        new EncryptedPreferences(fragment.getActivity()).updateAccountCredit(accountId, availableCredit, currency, transactions);

        // define the sequences to execute
        sequences.clear();
        sequenceIterator = sequences.iterator();

        // call the next step in the iterator
        proceed(new LinkedHashMap<String, Object>());
    }
}
