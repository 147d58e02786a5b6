/*
 * Runs a single bonus activation request built from the stored customer reference and the
 * decrypted super card number and PIN, then maps two failure codes to screens.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.request.ActivateSupercardRequest;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;

import java.util.LinkedHashMap;

/**
 * Activate Bonus Sequence - sends a bonus activation request.
 */
public final class ActivateBonusSequence extends GenericSequence implements Sequence {

    public ActivateBonusSequence(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        values.put("customerReference", new EncryptedPreferences(getActivity()).getProfile().getCustomerReference());

        values.put("number", new EncryptedPreferences(getActivity()).getAllDecrypted().get("superCardNumber"));
        values.put("pin", new EncryptedPreferences(getActivity()).getAllDecrypted().get("superCardPIN"));

        // Clearing first means running execute again replaces the step instead of appending
        // another.
        sequences.clear();

        sequences.add(new ActivateSupercardRequest(this).create());

        // The iterator is taken after the step is added, so it covers the new list.
        sequenceIterator = sequences.iterator();

        proceed(new LinkedHashMap());
    }

    @Override
    public final void handleResult(String serverResponse) {
        // UNKNOWN CUSTOMER wipes the stored user data and returns to phone number entry; INVALID
        // CREDENTIALS keeps the data and reshows this step's own fragment; other codes go to the
        // generic handler.
        if (serverResponse.equals("UNKNOWN CUSTOMER")) {
            getScreen().host.showScreen(StringResources.unknownCustomer, NotificationView.ALERT_STYLE);
            new EncryptedPreferences(getActivity()).resetUserData();

            getScreen().host.showFragment(PhoneNumberFragment.newInstance());
        } else if (serverResponse.equals("INVALID CREDENTIALS")) {
            fragment.host.showScreen(StringResources.invalidCredentials, NotificationView.ALERT_STYLE);
            fragment.host.showFragment(fragment);
        } else {
            super.handleResult(serverResponse);
        }
    }

    @Override
    public final String getName() {
        return "ActivateBonusSequence";
    }
}
