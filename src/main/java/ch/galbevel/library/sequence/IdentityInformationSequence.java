/*
 * Requests identity information for the stored customer reference with a single request step.
 * "UNKNOWN CUSTOMER" resets the stored user data and returns to the phone number prompt. "TIMEOUT"
 * is handled here instead of in GenericSequence, with no alert. All other codes use the
 * GenericSequence handling.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.request.IdentityInformationRequest;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.CustomerData;
import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;

import java.util.LinkedHashMap;

public final class IdentityInformationSequence extends GenericSequence implements Sequence {

    public IdentityInformationSequence(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final String getName() {
        return "IdentityInformationSequence";
    }

    @Override
    public final void handleResult(String result) {
        // The same reset as in GetAccountDetailsSequence: alert, wipe user data, phone number
        // screen.
        if (result.equals("UNKNOWN CUSTOMER")) {
            getScreen().host.showScreen(StringResources.unknownCustomer, NotificationView.ALERT_STYLE);
            new EncryptedPreferences(getActivity()).resetUserData();
            getScreen().host.showFragment(PhoneNumberFragment.newInstance());
        } else if (result.equals("TIMEOUT")) {
            // show the accounts list if at least one account is selected
            if (new EncryptedPreferences(getActivity()).getSelectedAccounts().size() > 0) {
                // With no selected accounts, a timeout does nothing at all: no alert, no screen
                // change, and none of the GenericSequence TIMEOUT handling.
                getScreen().host.showFragment(AccountsFragment.newInstance());
            }
        } else {
            super.handleResult(result);
        }
    }

    @Override
    public final void execute() {
        CustomerData customerData = new EncryptedPreferences(getActivity()).getProfile();

        // set the customer reference
        values.put("customerReference", customerData.getCustomerReference());

        // define the sequences to execute
        sequences.clear();
        // A single step. The customer reference is the only value put into values before it runs.
        sequences.add(new IdentityInformationRequest(this).create());
        sequenceIterator = sequences.iterator();

        // call the next step in the iterator
        proceed(new LinkedHashMap<String, Object>());
    }
}
