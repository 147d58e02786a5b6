/*
 * Runs two steps, RequestFactory and then ShortCodeRequest, with the customer, account and device
 * references, the authorization code and a PIN value. handleResult never calls the GenericSequence
 * handling. "TIMEOUT" rebuilds the pager through UpdateShortCodeSequence. "INVALID AUTHORIZATION
 * CODE" and "INVALID PIN" show their own alert, any other code shows an alert chosen by the raw
 * result tag, and all three paths then open the account detail for accountReference.
 */
package ch.galbevel.library.sequence;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.request.RequestFactory;
import ch.galbevel.library.request.ShortCodeRequest;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.security.PublicKeyLoader;
import ch.galbevel.library.utility.CustomerData;
import ch.galbevel.library.utility.DeviceReference;
import ch.galbevel.library.utility.ui.AccountDetailFragment;
import ch.galbevel.library.utility.ui.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Requests a short code for an authorization code. On timeout it refreshes the short code pager
 * instead of returning to the account detail.
 */
public final class ShortCodeSequence extends GenericSequence implements Sequence {

    /**
     * Used both in the request values and to rebuild the account detail screen after a failure.
     */
    private String accountReference;
    private String authorizationCode;
    /**
     * The pager, bitmap and code text are not used by the request itself; they are only passed on
     * to UpdateShortCodeSequence on timeout.
     */
    private ViewPager viewPager;
    private Bitmap bitmap;
    private String codeText;

    public ShortCodeSequence(BaseFragment fragment, String accountReference, String authorizationCode, ViewPager viewPager, Bitmap bitmap, String codeText) {
        super();
        this.fragment = fragment;
        this.accountReference = accountReference;
        this.authorizationCode = authorizationCode;
        this.viewPager = viewPager;
        this.bitmap = bitmap;
        this.codeText = codeText;
    }

    @Override
    public final String getName() {
        return "ShortCodeSequence";
    }

    @Override
    public final boolean isLastStep() {
        return false;
    }

    @Override
    public final void handleResult(String result) {
        // shows the account detail fragment again when the request fails
        Sequence fragmentSequence = new ChangeFragmentSequence(getScreen(), AccountDetailFragment.newInstance(accountReference));

        // Nothing reaches GenericSequence.handleResult. Every non-timeout branch shows the
        // account detail for accountReference again.
        if (result.equals("INVALID AUTHORIZATION CODE")) {
            // The alert is shown first, then the screen changes through the ChangeFragmentSequence
            // built above.
            getScreen().host.showScreen(StringResources.invalidAuthorizationCode, NotificationView.ALERT_STYLE);
            fragmentSequence.execute();
        } else if (result.equals("INVALID PIN")) {
            getScreen().host.showScreen(StringResources.invalidPin, NotificationView.ALERT_STYLE);
            fragmentSequence.execute();
        } else if (result.equals("TIMEOUT")) {
            // No alert and no screen change: only the short code pager is rebuilt, on the current
            // fragment.
            new UpdateShortCodeSequence(fragment, viewPager, bitmap, codeText).execute();
        } else {
            // The result string itself selects the alert, so codes with no branch here still get a
            // message.
            getScreen().host.showScreenByTag(result, NotificationView.ALERT_STYLE);
            fragmentSequence.execute();
        }
    }

    @Override
    public final void execute() {
        // read the user data
        CustomerData customerData = new EncryptedPreferences(fragment.getActivity()).getProfile();

        // create the PublicKeyLoader
        PublicKeyLoader publicKeyLoader = new PublicKeyLoader(new EncryptedPreferences(fragment.getActivity()).getCertificatePublicKeyAddress(), getContext());

        // add the authorization code and the pin to the values
        values.put("customerReference", customerData.getCustomerReference());
        values.put("accountReference", accountReference);
        // The device reference is read at execute time, not at construction.
        values.put("deviceReference", DeviceReference.getDeviceReference(getContext()));
        values.put("authorizationCode", authorizationCode);
        values.put("actualPIN", BaseFragment.ARG_TITLE);

        // define the sequences to execute
        sequences.clear();
        List<String> fieldsToEncrypt = new ArrayList<String>();
        fieldsToEncrypt.add("deviceReference");
        fieldsToEncrypt.add("authorizationCode");
        // These three fields go into both list arguments of RequestFactory; the customer and
        // account references are not in the list.
        fieldsToEncrypt.add("actualPIN");
        sequences.add(new RequestFactory(this, fieldsToEncrypt, fieldsToEncrypt, publicKeyLoader).create());
        // This step runs only after the RequestFactory step calls proceed, and it sees the merged
        // values.
        sequences.add(new ShortCodeRequest(this).create());
        // The iterator is made after all adds, as an earlier ArrayList iterator would fail on
        // next.
        sequenceIterator = sequences.iterator();

        // call the next step in the iterator
        proceed(new LinkedHashMap<String, Object>());
    }
}
