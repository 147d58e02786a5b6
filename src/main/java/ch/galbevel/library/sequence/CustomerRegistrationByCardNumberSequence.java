/*
 * Collects the registration data from encrypted preferences into the inherited values map and runs
 * it as a two-step chain through GenericSequence.proceed. execute rewrites the stored mobile
 * number and adds the device reference and the card number and CVC from the stored profile. It
 * then queues the two steps and starts the first. Results come back through handleResult. Five
 * registration codes become an alert followed by a fresh card registration screen, "PIN SENT"
 * opens the success screen, and every other code goes to the shared handling in GenericSequence.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.DebugLog;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.request.RequestFactory;
import ch.galbevel.library.request.CustomerRegistrationByCardNumberRequest;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.security.PublicKeyLoader;
import ch.galbevel.library.utility.CustomerData;
import ch.galbevel.library.utility.DeviceReference;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.CardRegistrationFragment;
import ch.galbevel.library.utility.ui.RegistrationSuccessFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Registers a customer by card number. It sends the stored mobile number, device reference, card
 * number and CVC through RequestFactory, then runs CustomerRegistrationByCardNumberRequest.
 */
public final class CustomerRegistrationByCardNumberSequence extends GenericSequence implements Sequence {

    /**
     * The fragment supplies the activity for the preferences and the host for every screen change,
     * so it must still be attached when execute or handleResult runs.
     */
    public CustomerRegistrationByCardNumberSequence(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final String getName() {
        return "CustomerRegistrationByCardNumberSequence";
    }

    @Override
    public final void handleResult(String result) {
        // Built before the branching; only the five error branches show it, and the "PIN SENT"
        // branch and the fallback leave it unused.
        CardRegistrationFragment registrationFragment = CardRegistrationFragment.newInstance(false);

        // GenericSequence also handles "BLOCKED MOBILE PAYMENT", but there it resets the user
        // data. Catching it here keeps the user data and goes back to card entry instead.
        if (result.equals("BLOCKED MOBILE PAYMENT")) {
            fragment.host.showScreen(StringResources.blockedMobilePayment, NotificationView.ALERT_STYLE);
            fragment.host.showFragment(registrationFragment);
        } else if (result.equals("ACCOUNT ALREADY EXISTS")) {
            fragment.host.showScreen(StringResources.accountAlreadyExists, NotificationView.ALERT_STYLE);
            fragment.host.showFragment(registrationFragment);
        } else if (result.equals("MOBILE NUMBER ALREADY IN USE")) {
            fragment.host.showScreen(StringResources.mobileNumberAlreadyInUse, NotificationView.ALERT_STYLE);
            fragment.host.showFragment(registrationFragment);
        } else if (result.equals("UNKNOWN CARD")) {
            fragment.host.showScreen(StringResources.unknownCard, NotificationView.ALERT_STYLE);
            fragment.host.showFragment(registrationFragment);
        } else if (result.equals("UNKNOWN CUSTOMER")) {
            fragment.host.showScreen(StringResources.unknownCustomer, NotificationView.ALERT_STYLE);
            fragment.host.showFragment(registrationFragment);
        } else if (result.equals("PIN SENT")) {
            // Success shows no alert, only the success screen.
            fragment.host.showFragment(RegistrationSuccessFragment.newInstance());
        } else {
            super.handleResult(result);
        }
    }

    @Override
    public final void execute() {
        // read the user data
        EncryptedPreferences encryptedPreferences = new EncryptedPreferences(getActivity());
        // The stored value must be a String of at least four characters. A null or shorter value
        // throws from substring before any step is queued, outside the try in proceed, so
        // handleResult is not called. Example: a stored "abcd791234567" loses "abcd" and is sent
        // as "0041791234567".
        String mobileNumber = (String) encryptedPreferences.getAllDecrypted().get("mobileNumber");

        // drop the first four characters of the stored number
        mobileNumber = mobileNumber.substring(4);

        // fill the user data
        values.put("mobileNumber", "0041" + mobileNumber);
        // The device reference is the only field named in fieldsToEncrypt; the mobile number, card
        // number and CVC go into values as read.
        values.put("deviceReference", DeviceReference.getDeviceReference(getContext()));

        // A separate preferences instance reads the same storage; the card number and CVC come
        // from the profile's data map under those exact keys.
        CustomerData customerData = new EncryptedPreferences(getActivity()).getProfile();
        values.put("cardNumber", customerData.data.get("cardNumber"));
        values.put("cvc", customerData.data.get("cvc"));

        // create a list containing the fields to encrypt
        List<String> fieldsToEncrypt = new ArrayList<String>();
        // The same list is passed as both list arguments to RequestFactory below.
        fieldsToEncrypt.add("deviceReference");

        // create the PublicKeyLoader
        String publicKeyURL = new EncryptedPreferences(getActivity()).getCertificatePublicKeyAddress();
        new StringBuilder("getPubKey: ").append(publicKeyURL);
        DebugLog.log();
        new StringBuilder("_deviceReference: ").append(values.get("deviceReference"));
        DebugLog.log();
        // The loader is built from the certificate public key address, read again from
        // preferences, and the activity context, and is used only by the RequestFactory step.
        PublicKeyLoader publicKeyLoader = new PublicKeyLoader(new EncryptedPreferences(getActivity()).getCertificatePublicKeyAddress(), getContext());

        // define the sequences to execute
        sequences.clear();
        // Order matters: the RequestFactory step runs first, and
        // CustomerRegistrationByCardNumberRequest runs only when proceed is called again.
        sequences.add(new RequestFactory(this, fieldsToEncrypt, fieldsToEncrypt, publicKeyLoader).create());
        // This step receives the values map after proceed has merged in whatever the
        // RequestFactory step returned, because proceed merges before it calls the next step.
        sequences.add(new CustomerRegistrationByCardNumberRequest(this).create());
        // The iterator has to be created after both adds, because an ArrayList iterator made
        // earlier would throw ConcurrentModificationException on next.
        sequenceIterator = sequences.iterator();

        // call the next step in the iterator
        proceed(new LinkedHashMap<String, Object>());
    }
}
