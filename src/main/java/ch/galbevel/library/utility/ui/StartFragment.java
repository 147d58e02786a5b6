/*
 * First screen of the app. It requests storage permission when missing, then branches on whether
 * the encrypted profile holds a PIN. With a PIN it runs a chain of sequences: identity
 * information, then saving customer and accounts, then a check of the "needsPINChange" field
 * against "No", and finally the accounts list. The field check is given the PIN change screen as
 * its other target. Without a PIN it opens phone-number entry. Back finishes the activity.
 */
package ch.galbevel.library.utility.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.galbevel.library.permission.StoragePermission;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.CheckFieldSequence;
import ch.galbevel.library.sequence.IdentityInformationSequence;
import ch.galbevel.library.sequence.SaveCustomerAndAccountsSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.resources.LayoutResources;

public final class StartFragment extends BaseFragment {
    public static StartFragment newInstance() {
        return new StartFragment();
    }

    @Override
    public final void goBack() {
        // Back on this screen closes the activity instead of showing another fragment.
        getActivity().finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.start_layout, container, false);
        // The code does not wait for the permission result, so the branch below runs either way.
        if (!new StoragePermission(getActivity()).hasStoragePermission()) {
            StoragePermission.requestStoragePermission(this);
        }
        if (new EncryptedPreferences(getActivity()).getProfile().getPin() != null) {
            Sequence identityInformationSequence = new IdentityInformationSequence(this);
            Sequence saveCustomerAndAccountsSequence = new SaveCustomerAndAccountsSequence(this);
            identityInformationSequence.setNext(saveCustomerAndAccountsSequence);
            // showAccounts ends the chain and is also passed to the PIN change screen, so both
            // paths end on the accounts list.
            ChangeFragmentSequence showAccounts = new ChangeFragmentSequence(this, new AccountsFragment());
            Sequence onPinChangeNeeded = new ChangeFragmentSequence(this, PinChangeFragment.newInstance(showAccounts));
            Sequence checkFieldSequence = new CheckFieldSequence(this, "needsPINChange", "No", onPinChangeNeeded);
            saveCustomerAndAccountsSequence.setNext(checkFieldSequence);
            checkFieldSequence.setNext(showAccounts);
            // Execution starts at the head of the chain built above.
            identityInformationSequence.execute();
        } else {
            // Shown through the host; the start layout is still inflated and returned.
            this.host.showFragment(new PhoneNumberFragment());
        }
        return view;
    }
}
