/*
 * Base class for the sequences. It holds a list of steps, a values map passed from step to step,
 * and an optional next sequence. A subclass fills values and the list in execute, sets
 * sequenceIterator and calls proceed. proceed merges and stores the returned values, hands the
 * merged map to the next step, and runs the sequence set with setNext once the list is used up.
 * handleResult turns the common codes into an alert followed by either the current screen again or
 * a reset to the phone number prompt.
 */
package ch.galbevel.library.sequence;

import android.app.Activity;
import android.content.Context;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.DebugLog;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.pin.ValuesCallback;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

abstract public class GenericSequence implements Sequence {

    /**
     * Supplies the activity, the context and the host for screen changes. The transient fields are
     * left out if the object is serialized.
     */
    protected transient BaseFragment fragment;
    /**
     * Raw list. proceed casts every element to ValuesCallback before its try block, so an element
     * of any other type throws ClassCastException there.
     */
    protected transient List sequences = new ArrayList();
    /**
     * Must be set before the first proceed call, or proceed throws NullPointerException on
     * hasNext.
     */
    protected transient Iterator sequenceIterator;
    protected Sequence listener;
    /**
     * Collects the values from execute and from each step's return, and is not transient. A later
     * value replaces an earlier one with the same key.
     */
    protected LinkedHashMap values = new LinkedHashMap<String, Object>();

    public boolean retryable = true;

    private void showMessage(int stringResource) {
        this.fragment.host.showScreen(stringResource, NotificationView.ALERT_STYLE);
    }

    private void showFragment(BaseFragment fragment) {
        this.fragment.host.showFragment(fragment);
    }

    /**
     * Clears the stored user data first, then opens a fresh phone number screen.
     */
    private void resetAndStartOver() {
        new EncryptedPreferences(fragment.getActivity()).resetUserData();
        showFragment(PhoneNumberFragment.newInstance());
    }

    @Override
    public final void setNext(Sequence listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLastStep() {
        return true;
    }

    @Override
    public String getName() {
        return "GenericSequence";
    }

    public final void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResult(String result) {
        // result must not be null. Validation errors, requests sent too fast and timeouts show the
        // current fragment again. Internal errors, invalid messages, unknown applications, blocked
        // payments and any unlisted code reset the user data.
        if (result.equals("VALIDATION ERROR")) {
            showMessage(StringResources.validationError);
            showFragment(fragment);
        } else if (result.equals("INTERNAL ERROR")) {
            showMessage(StringResources.internalError);
            resetAndStartOver();
        } else if (result.equals("INVALID MESSAGE")) {
            showMessage(StringResources.invalidMessage);
            resetAndStartOver();
        } else if (result.equals("NEW CODES REQUIRED")) {
            // Only the alert is shown; the screen is not changed.
            showMessage(StringResources.newCodesRequired);
        } else if (result.equals("UNKNOWN APPLICATION")) {
            showMessage(StringResources.unknownApplication);
            resetAndStartOver();
        } else if (result.equals("REQUEST TOO FAST")) {
            showMessage(StringResources.requestTooFast);
            showFragment(fragment);
        } else if (result.equals("BLOCKED MOBILE PAYMENT")) {
            showMessage(StringResources.blockedMobilePayment);
            resetAndStartOver();
        } else if (result.equals("TIMEOUT")) {
            showMessage(StringResources.timeout);
            showFragment(fragment);
        } else {
            // prepare a generic error message if our errors are not handled
            showMessage(StringResources.unknownError);

            // reset the application and show the user the phone number prompt
            resetAndStartOver();
        }
    }

    @Override
    public final  void proceed(LinkedHashMap returnedValues) {
        new StringBuilder("DEMO --> returnedValues: ").append(returnedValues);
        DebugLog.log();
        // Merging before the next step runs lets that step see what the previous one returned.
        values.putAll(returnedValues);

        // store the returned values in the preferences
        new StringBuilder("actualFragment: ").append(fragment);
        DebugLog.log();
        // Only the returned map is written to preferences, not the whole values map. The first
        // call from execute passes an empty map, so it writes nothing.
        new EncryptedPreferences(fragment.getActivity()).putAll(returnedValues);

        // Example with two steps: execute calls proceed with an empty map and step 1 runs. Step
        // 1's proceed runs step 2. Step 2's proceed finds hasNext false and runs the listener.
        if (sequenceIterator.hasNext()) {
            // the sequences are not finished - complete the current one
            ValuesCallback next = (ValuesCallback) sequenceIterator.next();

            try {
                // Any exception from the step is reported as "TIMEOUT" through the subclass's
                // handleResult, as a request without a connection is.
                next.onValuesReceived(values);
            } catch (Exception ex) {
                // Any exception from the step ends up here, including one thrown by a step that
                // itself called proceed again.
                DebugLog.log();
                ex.printStackTrace();
                // Every sequence knows "TIMEOUT" and keeps the user data; an unknown code would
                // reset it.
                handleResult("TIMEOUT");
            }
        } else {
            if (listener != null) {
                // The listener runs before the list is cleared.
                listener.execute();
            }
            // After clearing, the chain can only run again after execute builds a new iterator.
            sequences.clear();
        }
    }

    @Override
    public final Context getContext() {
        // getContext and getActivity both return the fragment's activity, so they share the
        // precondition that the fragment is set.
        return fragment.getActivity();
    }

    @Override
    public final Activity getActivity() {
        return fragment.getActivity();
    }

    @Override
    public final BaseFragment getScreen() {
        return fragment;
    }
}
