/*
 * Handles the pay button on an account detail screen. Without credit it shows the available credit
 * and currency as an alert. With credit it opens the PIN screen, and the sequence given to that
 * screen depends on how many authorization codes are stored for the account. Each branch builds
 * its sequences fresh, and both target screens are created before any branch is chosen.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

import ch.galbevel.library.configuration.AppConfiguration;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.AuthorizationCodesSequence;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.SaveAuthorizationCodesSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.resources.StringResources;

final class PayClickListener implements View.OnClickListener {
    final AccountDetailFragment fragment;

    PayClickListener(AccountDetailFragment accountDetailFragment) {
        this.fragment = accountDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.account.hasCredit()) {
            AuthorizationCodesFragment authorizationCodesFragment = AuthorizationCodesFragment.newInstance(this.fragment.accountReference);
            Sequence codesFragmentSequence = new ChangeFragmentSequence(this.fragment, authorizationCodesFragment);
            Sequence accountDetailSequence = new ChangeFragmentSequence(this.fragment, AccountDetailFragment.newInstance(this.fragment.accountReference));
            // The stored codes are read again for the second test. With 5 or more codes (e.g. 5)
            // the PIN screen gets the codes screen directly, with no fetch; 1 to 4 codes take the
            // next branch and 0 codes the last.
            if (new EncryptedPreferences(view.getContext()).getAuthorizationCodesFor(this.fragment.account.getReference()).size() > 4) {
                AppConfiguration.init();
                Sequence pinSequence = new ChangeFragmentSequence(this.fragment, PinFragment.newInstance(codesFragmentSequence, accountDetailSequence, View.VISIBLE));
                pinSequence.execute();
            } else if (new EncryptedPreferences(view.getContext()).getAuthorizationCodesFor(this.fragment.account.getReference()).size() > 0) {
                AppConfiguration.init();
                // From 1 to 4 codes, setNext links the save after the fetch and the codes screen
                // after the save. The PIN screen gets the head of this chain in place of the codes
                // screen. The fetch gets the codes screen for both targets and a false flag.
                Sequence getCodesSequence = new AuthorizationCodesSequence(this.fragment, codesFragmentSequence, codesFragmentSequence, false);
                Sequence saveCodesSequence = new SaveAuthorizationCodesSequence(this.fragment);
                getCodesSequence.setNext(saveCodesSequence);
                saveCodesSequence.setNext(codesFragmentSequence);
                Sequence pinSequence = new ChangeFragmentSequence(this.fragment, PinFragment.newInstance(getCodesSequence, accountDetailSequence, View.VISIBLE));
                pinSequence.execute();
            } else {
                // No codes: the same fetch, save and show chain, but the fetch is given the
                // account detail for both targets and a true flag.
                AppConfiguration.init();
                Sequence getCodesSequence = new AuthorizationCodesSequence(this.fragment, accountDetailSequence, accountDetailSequence, true);
                Sequence saveCodesSequence = new SaveAuthorizationCodesSequence(this.fragment);
                getCodesSequence.setNext(saveCodesSequence);
                saveCodesSequence.setNext(codesFragmentSequence);
                Sequence pinSequence = new ChangeFragmentSequence(this.fragment, PinFragment.newInstance(getCodesSequence, accountDetailSequence, View.VISIBLE));
                pinSequence.execute();
            }
        } else {
            // The alert text joins the available-credit label, the credit and the account's
            // "currency" detail with single spaces. It is shown by tag because the text is built
            // here rather than taken from a resource.
            this.fragment.host.showScreenByTag(this.fragment.getString(StringResources.availableCredit) + " " + this.fragment.account.getCredit() + " " + this.fragment.account.details.get("currency"), NotificationView.ALERT_STYLE);
        }
    }
}
