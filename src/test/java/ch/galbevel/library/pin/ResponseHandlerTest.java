/*
 * Feeds reply XML straight into a PinSession's handler as the "_response" entry of a Message's
 * data. A Step fake records whether the handler called proceed or handleResult. The test then
 * checks what the handler saved to EncryptedPreferences. The sequence's name decides how NEW CODES
 * REQUIRED is treated.
 */
package ch.galbevel.library.pin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.testing.AppDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a server reply reaches the sequence that sent the request. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {

    @Test
    public void okProceedsWithTheListedValuesAndOtherCodesGoToHandleResult() {
        AppDriver app = new AppDriver();
        app.start();
        Step login = new Step("CustomerLoginSequence", (BaseFragment) app.screen());

        // An OK reply reaches proceed with only the keys in session.keys, in that order, so
        // <other> is dropped.
        login.reply("<ROOT><responseCode>OK</responseCode><customerReference>7000042</customerReference><other>x</other></ROOT>");
        login.reply("<ROOT><responseCode>INVALID LOGIN</responseCode></ROOT>");
        login.reply("<ROOT><responseCode>NEW CODES REQUIRED</responseCode></ROOT>");
        // With no "_response" in the data, the handler reports TIMEOUT.
        login.reply(null);
        assertEquals(Arrays.asList("proceed {customerReference=7000042, responseCode=OK}", "handleResult INVALID LOGIN",
                "handleResult NEW CODES REQUIRED", "handleResult TIMEOUT"), login.calls);
        EncryptedPreferences preferences = new EncryptedPreferences(app.activity);
        // The customerReference from the OK reply was written to the stored profile.
        assertEquals("7000042", preferences.getProfile().getCustomerReference());
        // The stored response is the last text reply, because the missing reply did not overwrite
        // it.
        assertEquals("<ROOT><responseCode>NEW CODES REQUIRED</responseCode></ROOT>", preferences.getResponse());

        // Under the name ChangePINSequence, NEW CODES REQUIRED goes to proceed instead of
        // handleResult.
        Step changePin = new Step("ChangePINSequence", (BaseFragment) app.screen());
        changePin.reply("<ROOT><responseCode>NEW CODES REQUIRED</responseCode></ROOT>");
        assertEquals(Arrays.asList("proceed {responseCode=NEW CODES REQUIRED}"), changePin.calls);
    }

    /** A sequence step that records what the handler hands it. */
    private static final class Step implements Sequence {
        final List<String> calls = new ArrayList<>();
        final String name;
        final transient BaseFragment screen;
        /**
         * The session is built with this step as its sequence, and it is reached through
         * session.handler.
         */
        final PinSession session = new PinSession(this);

        Step(String name, BaseFragment screen) {
            this.name = name;
            this.screen = screen;
            // These are the keys the handler copies from an OK reply into the map given to
            // proceed.
            session.keys = Arrays.asList("customerReference", "responseCode");
        }

        void reply(String xml) {
            Bundle data = new Bundle();
            if (xml != null) {
                data.putString("_response", xml);
            }
            Message message = session.handler.obtainMessage();
            message.setData(data);
            // The handler is called directly on the test thread, not through the looper, so calls
            // is complete when reply returns.
            session.handler.handleMessage(message);
        }

        @Override public void execute() { }
        @Override public void handleResult(String result) { calls.add("handleResult " + result); }
        @Override public void proceed(LinkedHashMap values) { calls.add("proceed " + values); }
        @Override public void setNext(Sequence next) { }
        @Override public Context getContext() { return screen.getActivity(); }
        @Override public String getName() { return name; }
        @Override public Activity getActivity() { return screen.getActivity(); }
        @Override public BaseFragment getScreen() { return screen; }
        @Override public boolean isLastStep() { return true; }
    }
}
