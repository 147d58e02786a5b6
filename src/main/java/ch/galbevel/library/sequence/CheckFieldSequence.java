/*
 * Reads one decrypted preference field and, without sending a request, either continues or turns
 * certain field values into result codes. A value equal to the expected one, or any value with no
 * special case, continues through proceed. A PIN change flag of Yes runs the given next step, an
 * unknown-address refusal opens address registration, and an other-reason refusal shows an alert,
 * then continues.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.AppConfiguration;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.ui.AddressRegistrationFragment;
import ch.galbevel.library.utility.ui.BaseFragment;

import java.util.LinkedHashMap;

/**
 * Checks the value of a specified field.
 */
public final class CheckFieldSequence extends GenericSequence implements Sequence {
    private final String expectedValue;
    private final String fieldName;
    private Sequence nextStep;

    public CheckFieldSequence(BaseFragment fragment, String fieldName, String expectedValue) {
        // NEEDS_PIN_CHANGE then runs an EmptySequence for the same fragment.
        this(fragment, fieldName, expectedValue, new EmptySequence(fragment));
    }

    public CheckFieldSequence(BaseFragment fragment, String fieldName, String expectedValue, Sequence nextStep) {
        super();
        this.fragment = fragment;
        this.fieldName = fieldName;
        this.expectedValue = expectedValue;
        this.nextStep = nextStep;
    }

    @Override
    public final void execute() {
        sequences.clear();
        // No steps are added, so the iterator is empty when proceed is called.
        sequenceIterator = sequences.iterator();

        String actualValue = (String) new EncryptedPreferences(getScreen().getActivity()).getAllDecrypted().get(fieldName);

        new StringBuilder("_valueToCheck: ").append(fieldName);
        AppConfiguration.init();
        AppConfiguration.init();

        // Example from CheckMobileNumberSequence, with field needsPINChange and expected value No:
        // a stored No proceeds, Yes goes to NEEDS_PIN_CHANGE, and any other value also proceeds.
        if (actualValue.equals(expectedValue)) {
            proceed(new LinkedHashMap());
        } else if (fieldName.equals("needsPINChange") && actualValue.equals("Yes")) {
            handleResult("NEEDS_PIN_CHANGE");
        } else if (fieldName.equals("creditRefusalReason") && actualValue.equals("Unknown address")) {
            handleResult("CREDIT_REFUSAL_UNKNOWN_ADDRESS");
        } else if (fieldName.equals("creditRefusalReason") && actualValue.equals("Other")) {
            handleResult("CREDIT_REFUSAL_REASON_OTHER");
        } else {
            proceed(new LinkedHashMap());
        }
    }

    @Override
    public final void handleResult(String serverResponse) {
        if (serverResponse.equals("NEEDS_PIN_CHANGE")) {
            fragment.host.showScreen(StringResources.needsPINChange, NotificationView.ALERT_STYLE);
            nextStep.execute();
        } else if (serverResponse.equals("CREDIT_REFUSAL_UNKNOWN_ADDRESS")) {
            fragment.host.showScreen(StringResources.creditRefusalReasonUnknownAddress, NotificationView.ALERT_STYLE);
            fragment.host.showFragment(AddressRegistrationFragment.newInstance(false));
        } else if (serverResponse.equals("CREDIT_REFUSAL_REASON_OTHER")) {
            // After the alert the flow continues as if the check had passed.
            fragment.host.showScreen(StringResources.creditRefusalReasonOther, NotificationView.ALERT_STYLE);
            proceed(new LinkedHashMap());
        } else {
            super.handleResult(serverResponse);
        }
    }

    @Override
    public final String getName() {
        return "CheckFieldSequence";
    }
}
