/*
 * Joins four text fields into a mobile number prefixed with 0041, stores it, and sends a mobile
 * number check. From the reply it builds the whole login chain and shows a PIN screen that starts
 * it, or it defers to the generic handler.
 */
package ch.galbevel.library.sequence;

import android.view.View;
import android.widget.EditText;

import ch.galbevel.library.request.CheckMobileNumberRequest;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.library.utility.ui.PinChangeFragment;
import ch.galbevel.library.utility.ui.PinFragment;

import java.util.LinkedHashMap;

/**
 * Gets the entry values from the user and sends a mobile number check request.
 */
public final class CheckMobileNumberSequence extends GenericSequence implements Sequence {

    private EditText numberPart1;
    private EditText numberPart2;
    private EditText numberPart3;
    private EditText numberPart4;

    public CheckMobileNumberSequence(BaseFragment fragment, EditText numberPart1, EditText numberPart2, EditText numberPart3, EditText numberPart4) {
        super();
        this.fragment = fragment;

        this.numberPart1 = numberPart1;
        this.numberPart2 = numberPart2;
        this.numberPart3 = numberPart3;
        this.numberPart4 = numberPart4;
    }

    @Override
    public final void execute() {
        // Example: parts 79, 123, 45 and 67 give 791234567, stored as 0041791234567; the parts are
        // joined with no separators.
        String phoneNumber = numberPart1.getText().toString() + numberPart2.getText().toString() + numberPart3.getText().toString() + numberPart4.getText().toString();
        values.put("mobileNumber", "0041" + phoneNumber);
        // Every entry in values is written to the encrypted preferences before the request is
        // sent.
        new EncryptedPreferences(fragment.getActivity()).putAll(values);

        sequences.clear();
        sequences.add(new CheckMobileNumberRequest(this).create());

        sequenceIterator = sequences.iterator();

        proceed(new LinkedHashMap());
    }

    @Override
    public final void handleResult(String serverResponse) {
        // The chain built below runs login, identity information, save customer and accounts, a
        // check that needsPINChange is No, authorization codes, saving them, then the accounts
        // screen.
        Sequence loginSequence, identitySequence, saveCustomerSequence, pinChangeSequence, authCodesSequence, checkFieldSequence, saveAuthCodesSequence, changePhoneNumberSequence;
        BaseFragment pinScreen;

        // PIN SENT hides the forgot-PIN button of the login's PIN screen, any other result shows
        // it. The PIN screen below does the same.
        if (serverResponse.equals("PIN SENT")) {
            loginSequence = new CustomerLoginSequence(getScreen(), View.GONE);
        } else {
            loginSequence = new CustomerLoginSequence(getScreen(), View.VISIBLE);
        }

        identitySequence = new IdentityInformationSequence(getScreen());
        loginSequence.setNext(identitySequence);

        saveCustomerSequence = new SaveCustomerAndAccountsSequence(getScreen());
        identitySequence.setNext(saveCustomerSequence);

        Sequence accountsSequence = new ChangeFragmentSequence(getScreen(), AccountsFragment.newInstance());
        saveAuthCodesSequence = new SaveAuthorizationCodesSequence(getScreen());

        // Both the invalid PIN and the timeout fallback lead to the accounts screen, with alerts
        // shown.
        authCodesSequence = new AuthorizationCodesSequence(getScreen(), accountsSequence, accountsSequence, true);
        // When the PIN change flag is Yes, CheckFieldSequence runs this step, and the PIN change
        // screen then continues with the authorization codes step.
        pinChangeSequence = new ChangeFragmentSequence(fragment, PinChangeFragment.newInstance(authCodesSequence));
        checkFieldSequence = new CheckFieldSequence(getScreen(), "needsPINChange", "No", pinChangeSequence);

        saveCustomerSequence.setNext(checkFieldSequence);

        checkFieldSequence.setNext(authCodesSequence);
        authCodesSequence.setNext(saveAuthCodesSequence);
        saveAuthCodesSequence.setNext(accountsSequence);

        changePhoneNumberSequence = new ChangeFragmentSequence(getScreen(), PhoneNumberFragment.newInstance());

        // Both handled codes show a PinFragment that runs the login chain and offers a way back to
        // phone number entry, differing only in forgot-PIN visibility; the chain is built for
        // every reply, including those passed to the generic handler.
        if (serverResponse.equals("MOBILE NUMBER ALREADY IN USE")) {
            pinScreen = PinFragment.newInstance(loginSequence, changePhoneNumberSequence, View.VISIBLE);
            fragment.host.showFragment(pinScreen);
        } else if (serverResponse.equals("PIN SENT")) {
            pinScreen = PinFragment.newInstance(loginSequence, changePhoneNumberSequence, View.GONE);
            fragment.host.showFragment(pinScreen);
        } else {
            super.handleResult(serverResponse);
        }
    }

    @Override
    public final String getName() {
        return "CheckMobileNumberSequence";
    }
}
