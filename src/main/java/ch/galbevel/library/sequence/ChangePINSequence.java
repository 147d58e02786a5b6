/*
 * Changes the PIN in three steps: compare the new PIN with its confirmation, pass device
 * reference, current PIN and new PIN through RequestFactory, then send ChangePinRequest. The PINs
 * come from the static BaseFragment argument fields. A PIN failure, a mismatch or a timeout shows
 * an alert and reopens a fresh PIN change screen whose follow-up step opens the accounts screen,
 * while an unknown customer resets the stored user data.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.pin.CompareCallback;
import ch.galbevel.library.pin.PinSession;
import ch.galbevel.library.request.ChangePinRequest;
import ch.galbevel.library.request.RequestData;
import ch.galbevel.library.request.RequestFactory;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.security.PublicKeyLoader;
import ch.galbevel.library.utility.DeviceReference;
import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.library.utility.ui.PinChangeFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Sends a request to change the PIN.
 */
public final class ChangePINSequence extends GenericSequence implements Sequence {
    public ChangePINSequence(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        PublicKeyLoader publicKeyLoader = new PublicKeyLoader(new EncryptedPreferences(getActivity()).getCertificatePublicKeyAddress(), getContext());

        values.put("customerReference", new EncryptedPreferences(getActivity()).getProfile().getCustomerReference());
        values.put("deviceReference", DeviceReference.getDeviceReference(getContext()));

        // The current PIN is copied into values before ARG_TITLE is overwritten below, so the
        // request still carries the old PIN.
        values.put("actualPIN", BaseFragment.ARG_TITLE);
        values.put("newPIN", BaseFragment.ARG_MESSAGE);
        values.put("confirmNewPIN", BaseFragment.ARG_CONFIRMATION);

        // The new PIN becomes the current PIN.
        BaseFragment.ARG_TITLE = BaseFragment.ARG_MESSAGE;

        sequences.clear();

        RequestData compareData = new RequestData(this, "newPIN", "confirmNewPIN", "newPIN");
        // Compares newPIN with confirmNewPIN, with newPIN as the result key; it is added first, so
        // the comparison comes before the request steps in the list.
        sequences.add(new CompareCallback(new PinSession(compareData.sequence), compareData.firstKey, compareData.secondKey, compareData.resultKey));

        List fields = new ArrayList();
        fields.add("deviceReference");
        fields.add("actualPIN");
        fields.add("newPIN");

        sequences.add(new RequestFactory(this, fields, fields, publicKeyLoader).create());
        sequences.add(new ChangePinRequest(this).create());

        sequenceIterator = sequences.iterator();
        proceed(new LinkedHashMap());
    }

    @Override
    public final void handleResult(String serverResponse) {
        // Both screens are built for every result, even those that use neither; the PIN change
        // screen gets the accounts step as its follow-up.
        Sequence accountsSequence = new ChangeFragmentSequence(getScreen(), AccountsFragment.newInstance());
        Sequence changePinSequence = new ChangeFragmentSequence(fragment, PinChangeFragment.newInstance(accountsSequence));

        if (serverResponse.equals("COMPARE DOES NOT MATCH!")) {
            getScreen().host.showScreen(StringResources.compareDoesNotMatchPIN, NotificationView.ALERT_STYLE);
            changePinSequence.execute();
        } else if (serverResponse.equals("INVALID PIN")) {
            getScreen().host.showScreen(StringResources.invalidPin, NotificationView.ALERT_STYLE);
            changePinSequence.execute();
        } else if (serverResponse.equals("INVALID NEW PIN")) {
            getScreen().host.showScreen(StringResources.invalidNewPin, NotificationView.ALERT_STYLE);
            changePinSequence.execute();
        } else if (serverResponse.equals("UNKNOWN CUSTOMER")) {
            // The only code here that discards stored user data and leaves the PIN flow for phone
            // number entry.
            getScreen().host.showScreen(StringResources.unknownCustomer, NotificationView.ALERT_STYLE);
            new EncryptedPreferences(getActivity()).resetUserData();

            getScreen().host.showFragment(PhoneNumberFragment.newInstance());
        } else if (serverResponse.equals("TIMEOUT")) {
            getScreen().host.showScreen(StringResources.timeout, NotificationView.ALERT_STYLE);
            changePinSequence.execute();
        } else if (serverResponse.equals("WEEK PIN")) {
            getScreen().host.showScreen(StringResources.weekPin, NotificationView.ALERT_STYLE);
            changePinSequence.execute();
        } else {
            super.handleResult(serverResponse);
        }
    }

    @Override
    public final String getName() {
        // ResponseHandler compares this name, so NEW CODES REQUIRED counts as success for this
        // sequence and goes to proceed.
        return "ChangePINSequence";
    }
}
