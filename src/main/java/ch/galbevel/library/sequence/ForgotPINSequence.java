/*
 * Starts a forgotten-PIN request from the stored mobile number and birthdate, with an optional PIN
 * dialog step in front of it. execute fills values from the stored profile, queues the steps and
 * starts the first with proceed; each later step runs only when proceed is called again. "CANCEL"
 * is dropped silently, "UNKNOWN CUSTOMER" shows an alert over the current screen, and other codes
 * use the GenericSequence handling.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.DebugLog;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.pin.PinDialog;
import ch.galbevel.library.pin.PinRequest;
import ch.galbevel.library.pin.PinSession;
import ch.galbevel.library.request.ForgotPinRequest;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.ui.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ForgotPINSequence extends GenericSequence implements Sequence {

    /**
     * When true, a PinDialog step is queued ahead of the request.
     */
    private boolean includeCardCheck;

    public ForgotPINSequence(BaseFragment fragment, boolean includeCardCheck) {
        super();
        this.setFragment(fragment);
        this.includeCardCheck = includeCardCheck;
    }

    @Override
    public final String getName() {
        return "ForgotPINSequence";
    }

    @Override
    public final void handleResult(String result) {
        if (result.equals("CANCEL")) {
            // do nothing
        } else if (result.equals("UNKNOWN CUSTOMER")) {
            getScreen().host.showScreen(StringResources.forgotPINUnknownCustomer, NotificationView.ALERT_STYLE);
            // Shows the same screen again and keeps the user data, unlike the reset
            // GenericSequence does for codes it does not know.
            getScreen().host.showFragment(getScreen());
        } else {
            super.handleResult(result);
        }
    }

    @Override
    public final void execute() {
        // load the user data
        values.put("mobileNumber", new EncryptedPreferences(getActivity()).getProfile().getMobileNumber());
        // The stored birthdate is preferred. When it is null, the temporary birthdate is used
        // instead, and that value may itself be null; it is put into values as is.
        String birthdate = new EncryptedPreferences(getActivity()).getProfile().getBirthdate();
        if (birthdate != null) {
            values.put("birthdate", birthdate);
            DebugLog.log();
        } else {
            values.put("birthdate", new EncryptedPreferences(getActivity()).getProfile().getBirthdateTemp());
            new StringBuilder("ForgotPINSequence, birthdate: ").append(new EncryptedPreferences(getActivity()).getProfile().getBirthdateTemp());
            DebugLog.log();
        }

        // define the sequences to execute
        sequences.clear();
        // With the card check, the dialog is the first step. ForgotPinRequest runs only after the
        // dialog step calls proceed.
        if (includeCardCheck) {
            // initialize the PIN Dialog
            PinRequest pinRequest = new PinRequest(this, new ArrayList<>());
            // The session is built from the request's state, and the dialog receives the request's
            // items and enabled flags.
            PinSession pinSession = new PinSession(pinRequest.state);
            sequences.add(new PinDialog(pinSession, pinRequest.items, pinRequest.enabled));
        }

        // Always queued, and always the last step whether or not the dialog is present.
        sequences.add(new ForgotPinRequest(this).create());
        sequenceIterator = sequences.iterator();

        // call the next step in the iterator
        proceed(new LinkedHashMap<String, Object>());
    }
}
