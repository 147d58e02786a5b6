/*
 * Taps the drawer's link twice: cancelling the confirmation dialog starts no activity, while OK
 * starts a VIEW intent whose data is the link held in the app's string resource.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import ch.galbevel.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15, the drawer's half: the PayCard link asks first, then opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class DrawerLinkTest {

    @Test
    public void cancelOpensNothingAndOkOpensTheBrowserAtTheLink() {
        AppDriver app = new AppDriver();
        app.registerAndLogIn("773330031");
        PayCardActivity activity = app.activity;

        app.tap(activity.findViewById(R.id.paycardLink));
        app.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // getNextStartedActivity takes the intent off Robolectric's queue, so null means the
        // cancel started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        app.tap(activity.findViewById(R.id.paycardLink));
        app.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The queue was empty after the cancel, so this intent comes from the OK.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(activity.getString(R.string.realPaycardLink), browser.getDataString());
    }
}
