/*
 * Requests authorization codes for the stored customer and this device, sending the current PIN
 * and device reference through RequestFactory before AuthorizationCodesRequest. The caller
 * supplies the steps to run on INVALID PIN and on TIMEOUT and decides whether those two cases show
 * an alert. CheckMobileNumberSequence, for example, passes the accounts screen for both together
 * with true.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.request.AuthorizationCodesRequest;
import ch.galbevel.library.request.RequestFactory;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.security.PublicKeyLoader;
import ch.galbevel.library.utility.DeviceReference;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Gets validation/activation codes from the server.
 */
public final class AuthorizationCodesSequence extends GenericSequence implements Sequence {
    /**
     * Governs the alert only for INVALID PIN and TIMEOUT; UNKNOWN CUSTOMER always alerts.
     */
    private boolean showErrors;
    private Sequence timeoutStep;
    private Sequence invalidPinStep;

    public AuthorizationCodesSequence(BaseFragment fragment, Sequence invalidPinStep, Sequence timeoutStep, boolean showErrors) {
        super();
        this.fragment = fragment;
        this.invalidPinStep = invalidPinStep;
        this.timeoutStep = timeoutStep;
        this.showErrors = showErrors;
    }

    @Override
    public final void execute() {
        PublicKeyLoader publicKeyLoader = new PublicKeyLoader(new EncryptedPreferences(getActivity()).getCertificatePublicKeyAddress(), getContext());

        values.put("customerReference", new EncryptedPreferences(getActivity()).getProfile().getCustomerReference());
        values.put("deviceReference", DeviceReference.getDeviceReference(getContext()));

        sequences.clear();

        // The current PIN is read from the static BaseFragment.ARG_TITLE when execute runs, so it
        // must be set before this step starts.
        values.put("actualPIN", BaseFragment.ARG_TITLE);

        List fields = new ArrayList();
        fields.add("deviceReference");
        fields.add("actualPIN");

        // The same list is passed twice, so both list arguments of RequestFactory get the same two
        // fields.
        sequences.add(new RequestFactory(this, fields, fields, publicKeyLoader).create());
        sequences.add(new AuthorizationCodesRequest(this).create());

        sequenceIterator = sequences.iterator();
        proceed(new LinkedHashMap());
    }

    @Override
    public final void handleResult(String serverResponse) {
        if (serverResponse.equals("INVALID PIN")) {
            if (showErrors)
                getScreen().host.showScreen(StringResources.invalidPin, NotificationView.ALERT_STYLE);
            // The fallback step runs whether or not an alert was shown.
            invalidPinStep.execute();
        } else if (serverResponse.equals("UNKNOWN CUSTOMER")) {
            getScreen().host.showScreen(StringResources.unknownCustomer, NotificationView.ALERT_STYLE);
            new EncryptedPreferences(getActivity()).resetUserData();

            // Unlike INVALID PIN and TIMEOUT, this case ignores the steps given by the caller.
            getScreen().host.showFragment(PhoneNumberFragment.newInstance());
        } else if (serverResponse.equals("TIMEOUT")) {
            if (showErrors)
                getScreen().host.showScreen(StringResources.timeout, NotificationView.ALERT_STYLE);
            timeoutStep.execute();
        } else {
            super.handleResult(serverResponse);
        }
    }

    @Override
    public final String getName() {
        return "AuthorizationCodesSequence";
    }
}
