/*
 * Registers a customer by address from the stored profile, falling back to the profile's Temp
 * fields when it is not complete. All fields are placed in values, and only the device reference
 * goes through RequestFactory before CustomerRegistrationByAddressRequest. A PIN SENT reply opens
 * the registration success screen.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.request.CustomerRegistrationByAddressRequest;
import ch.galbevel.library.request.RequestFactory;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.security.PublicKeyLoader;
import ch.galbevel.library.utility.CustomerData;
import ch.galbevel.library.utility.DeviceReference;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.RegistrationSuccessFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Sends a customer registration request.
 */
public final class CustomerRegistrationSequence extends GenericSequence implements Sequence {

    public CustomerRegistrationSequence(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        // One profile read supplies every field, so all values come from the same snapshot.
        CustomerData customerData = new EncryptedPreferences(fragment.getActivity()).getProfile();

        values.put("mobileNumber", customerData.getMobileNumber());
        values.put("deviceReference", DeviceReference.getDeviceReference(getContext()));

        // isComplete chooses between the regular getters and the Temp getters for all ten personal
        // and address fields; mobile number and device reference come from the same sources either
        // way.
        if (customerData.isComplete()) {
            values.put("gender", customerData.getGender());
            values.put("language", customerData.getLanguage());
            values.put("firstName", customerData.getFirstName());
            values.put("lastName", customerData.getLastName());
            values.put("street", customerData.getStreet());
            values.put("city", customerData.getCity());
            values.put("zip", customerData.getZip());
            values.put("country", customerData.getCountry());
            values.put("email", customerData.getEmail());
            values.put("birthdate", customerData.getBirthdate());
        } else {
            values.put("gender", customerData.getGenderTemp());
            values.put("language", customerData.getLanguageTemp());
            values.put("firstName", customerData.getFirstNameTemp());
            values.put("lastName", customerData.getLastNameTemp());
            values.put("street", customerData.getStreetTemp());
            values.put("city", customerData.getCityTemp());
            values.put("zip", customerData.getZipTemp());

            // In the Temp branch, country is read straight from the data map and falls back to an
            // empty string when absent, so values never holds null for country here.
            String country = "";
            if (customerData.data.get("countryTemp") != null) {
                country = (String) customerData.data.get("countryTemp");
            }

            values.put("country", country);
            values.put("email", customerData.getEmailTemp());
            values.put("birthdate", customerData.getBirthdateTemp());
        }
        // A fixed value, the same in both branches.
        values.put("sendPhysicalCard", "false");

        // Only the device reference is listed for RequestFactory; the other fields stay only in
        // values.
        List fields = new ArrayList();
        fields.add("deviceReference");

        PublicKeyLoader publicKeyLoader = new PublicKeyLoader(new EncryptedPreferences(fragment.getActivity()).getCertificatePublicKeyAddress(), getContext());

        // Clearing first keeps a repeated execute from stacking steps, and the iterator is created
        // after both steps are added.
        sequences.clear();
        sequences.add(new RequestFactory(this, fields, fields, publicKeyLoader).create());
        sequences.add(new CustomerRegistrationByAddressRequest(this).create());

        sequenceIterator = sequences.iterator();

        proceed(new LinkedHashMap());
    }

    @Override
    public final void handleResult(String serverResponse) {
        // PIN SENT moves on to RegistrationSuccessFragment. Each listed error notifies and reshows
        // the current screen. Here UNKNOWN CUSTOMER keeps the stored user data, unlike the other
        // sequences.
        if (serverResponse.equals("PIN SENT")) {
            fragment.host.showFragment(RegistrationSuccessFragment.newInstance());
        } else if (serverResponse.equals("ACCOUNT ALREADY EXISTS")) {
            fragment.host.showScreen(StringResources.accountAlreadyExists, NotificationView.ALERT_STYLE);
            // Reshowing the same fragment keeps the user on the current form.
            fragment.host.showFragment(fragment);
        } else if (serverResponse.equals("MOBILE NUMBER ALREADY IN USE")) {
            fragment.host.showScreen(StringResources.mobileNumberAlreadyInUse, NotificationView.ALERT_STYLE);
            fragment.host.showFragment(fragment);
        } else if (serverResponse.equals("SERVICE NOT AVAILABLE")) {
            fragment.host.showScreen(StringResources.serviceNotAvailable, NotificationView.ALERT_STYLE);
            fragment.host.showFragment(fragment);
        } else if (serverResponse.equals("UNKNOWN CUSTOMER")) {
            fragment.host.showScreen(StringResources.unknownCustomer, NotificationView.ALERT_STYLE);
            fragment.host.showFragment(fragment);
        } else {
            super.handleResult(serverResponse);
        }
    }

    @Override
    public final String getName() {
        // The name differs from the class name; anything that compares names, as ResponseHandler
        // does, must use this string.
        return "CustomerRegistrationByAddressSequence";
    }
}
