/*
 * Fetches the details of one account with a single request step, keyed by the stored customer
 * reference and the account reference passed in. An "UNKNOWN CUSTOMER" result shows an alert,
 * wipes the stored user data and returns to the phone number prompt; every other result uses the
 * GenericSequence handling.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.request.GetAccountDetailsRequest;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.CustomerData;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;

import java.util.LinkedHashMap;

public final class GetAccountDetailsSequence extends GenericSequence implements Sequence {

    /**
     * Passed in by the caller and copied into values unchanged.
     */
    private String accountReference;

    public GetAccountDetailsSequence(BaseFragment fragment, String accountReference) {
        super();
        this.fragment = fragment;
        this.accountReference = accountReference;
    }

    @Override
    public final String getName() {
        return "GetAccountDetailsSequence";
    }

    @Override
    public final void handleResult(String result) {
        // The alert comes first, then the data reset, then the new phone number screen.
        if (result.equals("UNKNOWN CUSTOMER")) {
            getScreen().host.showScreen(StringResources.unknownCustomer, NotificationView.ALERT_STYLE);
            new EncryptedPreferences(getActivity()).resetUserData();
            getScreen().host.showFragment(PhoneNumberFragment.newInstance());
        } else {
            super.handleResult(result);
        }
    }

    @Override
    public final void execute() {
        CustomerData customerData = new EncryptedPreferences(fragment.getActivity()).getProfile();

        // set the account reference and the customer reference
        values.put("customerReference", customerData.getCustomerReference());
        values.put("accountReference", accountReference);

        // define the sequences to execute
        sequences.clear();
        // The only step; once it calls proceed, the iterator is used up and the listener runs.
        sequences.add(new GetAccountDetailsRequest(this).create());
        sequenceIterator = sequences.iterator();

        // call the next step in the iterator
        proceed(new LinkedHashMap<String, Object>());
    }
}
