/*
 * Checks the message bar. An invalid prefix raises an alert-coloured bar, added directly to the
 * content view at top offset 0, and a tap removes it. A valid number then opens card registration
 * with an info-coloured bar, which a tap also removes.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;

import ch.galbevel.library.utility.ui.CardRegistrationFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: a message shows at the top in its style and goes on a tap. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * The bar's background must be a plain ColorDrawable; any other background fails this cast.
     */
    private static int colour(View notification) {
        return ((ColorDrawable) notification.getBackground()).getColor();
    }

    @Test
    public void messagesShowAtTheTopInTheirStyleAndGoOnATap() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        app.waitForScreen(PhoneNumberFragment.class);

        app.type("74");
        View alert = app.notificationView();
        assertEquals(activity.getString(R.string.wrongNumberFormatMessage), app.notification());
        assertEquals(activity.getResources().getColor(R.color.alert), colour(alert));
        assertSame(activity.findViewById(android.R.id.content), alert.getParent());
        assertEquals(0, alert.getTop());
        app.tap(alert);
        // settle lets the tap's removal finish before the bar is checked.
        app.settle();
        assertNull(app.notificationView());

        // Deleting the rejected 4 leaves "7", so the slots hold 791234567 when Next is tapped.
        app.pressKey(KeyEvent.KEYCODE_DEL);
        app.type("91234567");
        app.tap(activity.getActionButton());
        app.waitForScreen(CardRegistrationFragment.class);
        assertEquals(activity.getResources().getColor(R.color.info), colour(app.notificationView()));
        app.tap(app.notificationView());
        app.settle();
        assertNull(app.notification());
    }
}
