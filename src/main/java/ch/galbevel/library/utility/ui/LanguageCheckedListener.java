/*
 * Reacts to a new language choice on the address form by saving the form, switching the host's
 * locale and replacing the form with a fresh instance.
 */
package ch.galbevel.library.utility.ui;

import android.widget.RadioGroup;

import java.util.Locale;

import ch.galbevel.resources.ViewIds;

final class LanguageCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final AddressRegistrationFragment owner;

    LanguageCheckedListener(final AddressRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // update our preferences
        AddressRegistrationFragment.saveCustomerTemp(this.owner);

        // change language
        if (checkedId == ViewIds.it) {
            this.owner.host.setLocale(Locale.ITALIAN);
        } else if (checkedId == ViewIds.fr) {
            this.owner.host.setLocale(Locale.FRENCH);
        } else {
            // Any id other than it or fr selects German.
            this.owner.host.setLocale(Locale.GERMAN);
        }
        // The save at the top is needed because the new instance fills its fields from the stored
        // temporary profile. message is false, so the info screen is not shown again.
        this.owner.host.showFragment(AddressRegistrationFragment.newInstance(false));
    }

}
