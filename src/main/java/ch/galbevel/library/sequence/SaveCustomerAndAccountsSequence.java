/*
 * Saves the accounts found in the last stored response through EncryptedPreferences.saveAccounts,
 * then calls proceed with no steps, so the only thing that runs afterwards is the listener set
 * with setNext.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.library.configuration.DebugLog;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.ui.BaseFragment;

import java.util.LinkedHashMap;

public final class SaveCustomerAndAccountsSequence extends GenericSequence implements Sequence {

    public SaveCustomerAndAccountsSequence(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final String getName() {
        return "SaveCustomerAndAccountsSequence";
    }

    @Override
    public final void execute() {
        String response = new EncryptedPreferences(fragment.getActivity()).getResponse();
        DebugLog.log();
        // The response read just above is passed as is; parsing and storing are left to
        // saveAccounts.
        new EncryptedPreferences(fragment.getActivity()).saveAccounts(response);

        // define the sequences to execute
        sequences.clear();
        // An empty iterator makes proceed skip straight to the listener.
        sequenceIterator = sequences.iterator();

        // call the next step in the iterator
        proceed(new LinkedHashMap<String, Object>());
    }
}
