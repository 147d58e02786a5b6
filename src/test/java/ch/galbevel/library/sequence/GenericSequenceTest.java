/*
 * Checks how SaveCustomerAndAccountsSequence handles server result codes through GenericSequence.
 * The kept codes show their message and leave the screen and customerReference as they were. The
 * reset codes show their message, open a new PhoneNumberFragment and clear customerReference, but
 * keep mobileNumber. A step that throws inside proceed is handled like TIMEOUT.
 */
package ch.galbevel.library.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ch.galbevel.library.pin.ValuesCallback;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.paycard.PayCardActivity;
import ch.galbevel.paycard.R;
import ch.galbevel.testing.AppDriver;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server codes every sequence handles alike: some only show the screen again, others start over. */
@RunWith(RobolectricTestRunner.class)
public class GenericSequenceTest {

    @Test
    public void passingCodesShowTheScreenAgainAndTheOthersWipeTheDataForThePhoneNumberScreen() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        // The loops compare screens, so the start screen must be shown and settled before they
        // begin.
        app.waitForScreen(PhoneNumberFragment.class);
        app.settle();
        EncryptedPreferences preferences = new EncryptedPreferences(activity);
        preferences.putValue("mobileNumber", "0041791238888");

        // Each row gives a code and the string resource expected as the notification.
        Object[][] kept = {{"VALIDATION ERROR", R.string.validationError}, {"REQUEST TOO FAST", R.string.requestTooFast},
                {"TIMEOUT", R.string.timeout}, {"NEW CODES REQUIRED", R.string.newCodesRequired}};
        for (Object[] code : kept) {
            preferences.putValue("customerReference", "7000077");
            BaseFragment screen = (BaseFragment) app.screen();
            new SaveCustomerAndAccountsSequence(screen).handleResult((String) code[0]);
            // Runs the UI work that handleResult posts to the main looper before the assertions
            // look at it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(code[0].toString(), activity.getString((Integer) code[1]), app.notification());
            assertSame(code[0].toString(), screen, app.screen());
            assertEquals("7000077", preferences.getProfile().getCustomerReference());
        }

        Object[][] reset = {{"INTERNAL ERROR", R.string.internalError}, {"INVALID MESSAGE", R.string.invalidMessage},
                {"UNKNOWN APPLICATION", R.string.unknownApplication},
                {"BLOCKED MOBILE PAYMENT", R.string.blockedMobilePayment}, {"NO CONNECTION", R.string.unknownError}};
        for (Object[] code : reset) {
            // Set again on each pass, because the previous reset code cleared it.
            preferences.putValue("customerReference", "7000077");
            BaseFragment screen = (BaseFragment) app.screen();
            new SaveCustomerAndAccountsSequence(screen).handleResult((String) code[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(code[0].toString(), activity.getString((Integer) code[1]), app.notification());
            assertNotSame(code[0].toString(), screen, app.waitForScreen(PhoneNumberFragment.class));
            assertNull(preferences.getProfile().getCustomerReference());
            assertEquals("0041791238888", preferences.getProfile().getMobileNumber());
        }

        // A step that throws (no connection) is handled as a timeout: the data stays.
        preferences.putValue("customerReference", "7000077");
        GenericSequence sequence = new SaveCustomerAndAccountsSequence((BaseFragment) app.screen());
        // The steps are replaced by one that throws, so proceed hits the failure at once.
        sequence.sequenceIterator = Arrays.asList((ValuesCallback) values -> { throw new IllegalStateException("offline"); }).iterator();
        sequence.proceed(new LinkedHashMap());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.timeout), app.notification());
        assertEquals("7000077", preferences.getProfile().getCustomerReference());
    }
}
