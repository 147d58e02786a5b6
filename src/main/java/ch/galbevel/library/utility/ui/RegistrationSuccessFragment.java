/*
 * Success screen after customer registration. It clears temporary stored fields and sets up the
 * host's shared action button. On that button or on back, it builds a chain of sequences and shows
 * a PIN screen that holds it. In order, the chain runs customer login, identity information,
 * saving customer and accounts, a check of "needsPINChange" against "No" with a PIN change screen
 * as its other branch, authorization codes, saving them, and finally the accounts screen.
 */
package ch.galbevel.library.utility.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.AuthorizationCodesSequence;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.CheckFieldSequence;
import ch.galbevel.library.sequence.CustomerLoginSequence;
import ch.galbevel.library.sequence.IdentityInformationSequence;
import ch.galbevel.library.sequence.SaveAuthorizationCodesSequence;
import ch.galbevel.library.sequence.SaveCustomerAndAccountsSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.StringResources;

public final class RegistrationSuccessFragment extends BaseFragment {

    private Button continueButton;

    public static RegistrationSuccessFragment newInstance() {
        return new RegistrationSuccessFragment();
    }

    /**
     * Every successor is fixed here with setNext. The same onComplete instance ends the normal
     * path and also fills both extra targets of the authorization codes step.
     */
    final void submitRegistration() {
        Sequence customerLogin = new CustomerLoginSequence(this, View.GONE);
        Sequence identityInformationSequence = new IdentityInformationSequence(this);
        customerLogin.setNext(identityInformationSequence);
        Sequence saveCustomerAndAccountsSequence = new SaveCustomerAndAccountsSequence(this);
        identityInformationSequence.setNext(saveCustomerAndAccountsSequence);
        ChangeFragmentSequence onComplete = new ChangeFragmentSequence(this, new AccountsFragment());
        Sequence authorizationCodesSequence = new AuthorizationCodesSequence(this, onComplete, onComplete, true);
        // The PIN change screen is given the same authorization codes step that the field check
        // continues to.
        ChangeFragmentSequence onPinChangeNeeded = new ChangeFragmentSequence(this, PinChangeFragment.newInstance(authorizationCodesSequence));
        Sequence checkFieldSequence = new CheckFieldSequence(this, "needsPINChange", "No", onPinChangeNeeded);
        saveCustomerAndAccountsSequence.setNext(checkFieldSequence);
        checkFieldSequence.setNext(authorizationCodesSequence);
        Sequence saveAuthorizationCodes = new SaveAuthorizationCodesSequence(this);
        authorizationCodesSequence.setNext(saveAuthorizationCodes);
        saveAuthorizationCodes.setNext(onComplete);
        // PinFragment is given the login chain, a phone number screen as its alternative step, and
        // a hidden forgot-PIN button.
        PinFragment pinFragment = PinFragment.newInstance(customerLogin, new ChangeFragmentSequence(this, new PhoneNumberFragment()), View.GONE);
        new ChangeFragmentSequence(this, pinFragment).execute();
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setHasOptionsMenu(true);
        // Assumes the activity is an AppCompatActivity with a support action bar; otherwise the
        // cast or the call fails. Hiding the Up arrow leaves the button and back as the ways off
        // this screen.
        ActionBar supportActionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstance) {

        View parentView =
            inflater.inflate(LayoutResources.customer_registration_success_layout,
                container, false);

        // Temporary fields in encrypted preferences are cleared each time this view is created.
        EncryptedPreferences encryptedPreferences = new EncryptedPreferences(getActivity());
        encryptedPreferences.clearTemporaryFields();

        // The action button belongs to the host and is shared with other screens, so its text,
        // visibility, enabled state and listener are all set again here.
        this.continueButton = this.host.getActionButton();
        this.continueButton.setText(StringResources.customerRegistrationSuccessButton);
        this.continueButton.setVisibility(View.VISIBLE);
        this.continueButton.setEnabled(true);
        this.continueButton.setOnClickListener(new RegisterClickListener(this));
        return parentView;
    }

    /**
     * Back does not leave this screen. It runs the same submission as the button, but without the
     * button's disable-and-delay guard.
     */
    @Override
    public final void goBack() {
        submitRegistration();
    }
}
