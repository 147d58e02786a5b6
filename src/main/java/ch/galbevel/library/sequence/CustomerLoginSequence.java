/*
 * Logs the customer in with the stored mobile number, this device's reference and the current PIN,
 * sending the PIN and device reference through RequestFactory before CustomerLoginRequest. On
 * INVALID LOGIN it shows an alert and a new PIN screen that runs this same sequence again.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.request.CustomerLoginRequest;
import ch.galbevel.library.request.RequestFactory;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.security.PublicKeyLoader;
import ch.galbevel.library.utility.DeviceReference;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.library.utility.ui.PinFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Sends a customer login request.
 */
public final class CustomerLoginSequence extends GenericSequence implements Sequence {
    /**
     * A View visibility constant for the forgot-PIN button, passed unchanged to each retry's PIN
     * screen.
     */
    private int forgotPinVisibility = 0;

    public CustomerLoginSequence(BaseFragment fragment, int forgotPinVisibility) {
        super();
        this.fragment = fragment;
        this.forgotPinVisibility = forgotPinVisibility;
    }

    @Override
    public final void execute() {
        values.put("mobileNumber", new EncryptedPreferences(getActivity()).getProfile().getMobileNumber());
        values.put("deviceReference", DeviceReference.getDeviceReference(getContext()));
        // Taken from the static ARG_TITLE when execute runs, so a retry uses whatever ARG_TITLE
        // holds at that time.
        values.put("actualPIN", BaseFragment.ARG_TITLE);

        List fields = new ArrayList();
        fields.add("actualPIN");
        fields.add("deviceReference");

        PublicKeyLoader publicKeyLoader = new PublicKeyLoader(new EncryptedPreferences(getActivity()).getCertificatePublicKeyAddress(), getContext());

        // Clearing before adding lets this instance run again on retry without duplicate steps.
        sequences.clear();

        sequences.add(new RequestFactory(this, fields, fields, publicKeyLoader).create());

        sequences.add(new CustomerLoginRequest(this).create());

        sequenceIterator = sequences.iterator();

        proceed(new LinkedHashMap());
    }

    @Override
    public final void handleResult(String serverResponse) {
        if (serverResponse.equals("INVALID LOGIN")) {
            fragment.host.showScreen(StringResources.invalidLogin, NotificationView.ALERT_STYLE);

            ChangeFragmentSequence returnToMobileNumberFragment = new ChangeFragmentSequence(getScreen(), PhoneNumberFragment.newInstance());

            // Passing this makes a retry reuse the same instance and its values map.
            BaseFragment pinScreen = PinFragment.newInstance(this, returnToMobileNumberFragment, forgotPinVisibility);
            fragment.host.showFragment(pinScreen);
        } else {
            super.handleResult(serverResponse);
        }
    }

    @Override
    public final String getName() {
        return "CustomerLoginSequence";
    }
}
