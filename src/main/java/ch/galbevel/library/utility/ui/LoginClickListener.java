/*
 * Handles the registration login button. It disables the button, stores the entered card number
 * and PIN through EncryptedPreferences, and starts a chain of ActivateBonusSequence,
 * IdentityInformationSequence, SaveCustomerAndAccountsSequence and a ChangeFragmentSequence to
 * SuperCardFragment, in that order.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.ActivateBonusSequence;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.IdentityInformationSequence;
import ch.galbevel.library.sequence.SaveCustomerAndAccountsSequence;
import ch.galbevel.library.sequence.Sequence;

import java.util.LinkedHashMap;
import java.util.Map;

final class LoginClickListener implements View.OnClickListener {
    
    final SuperCardRegistrationFragment fragment;

    LoginClickListener(final SuperCardRegistrationFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        // Disabling the button first stops a second tap from starting another chain; nothing in
        // this method enables it again.
        view.setEnabled(false);
        
        // LinkedHashMap keeps the number-then-PIN insertion order for putAll.
        Map<String, String> superCards = new LinkedHashMap<String, String>();
        superCards.put("superCardNumber", fragment.numberInput.getText().toString());
        superCards.put("superCardPIN", fragment.pinInput.getText().toString());
        
        //Store the entered credentials
        new EncryptedPreferences(fragment.getActivity()).putAll(superCards);
        
        Sequence activateBonusSequence = new ActivateBonusSequence(fragment);
        Sequence identityInformationSequence = new IdentityInformationSequence(fragment);
        // The whole chain is linked before execute, so each step already has its successor set,
        // and only the head is started.
        activateBonusSequence.setNext(identityInformationSequence);
        Sequence saveCustomerAndAccountsSequence = new SaveCustomerAndAccountsSequence(fragment);
        identityInformationSequence.setNext(saveCustomerAndAccountsSequence);
        // SuperCardFragment deletes both stored keys again when it creates its view.
        saveCustomerAndAccountsSequence.setNext(new ChangeFragmentSequence(fragment, SuperCardFragment.newInstance()));

        
        activateBonusSequence.execute();
    }
}
