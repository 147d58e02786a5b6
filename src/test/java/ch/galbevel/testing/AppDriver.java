package ch.galbevel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.inputmethodservice.KeyboardView;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.galbevel.paycard.PayCardActivity;
import ch.galbevel.paycard.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts PayCardActivity the way a device would (an ANDROID_ID, the permissions granted, the
 * gateway stand-in running) and drives it: lets the main looper and the app's threads settle, and
 * finds what the screen shows. Not a test itself.
 */
public final class AppDriver {
    public static final String ANDROID_ID = "a1b2c3d4";
    private static final long TIMEOUT_MS = 30_000;

    public ActivityController<PayCardActivity> controller;
    public PayCardActivity activity;

    /** Prepares the device and starts the gateway; call before start(). */
    public AppDriver() {
        GatewayServer.start();
        Application application = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Launches the activity and waits until a screen other than the start screen shows. */
    public PayCardActivity start() {
        controller = Robolectric.buildActivity(PayCardActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** Lets about a second pass on the main looper's clock, with the app's threads running. */
    public void settle() {
        for (int i = 0; i < 40; i++) {
            step();
        }
    }

    /** Lets time pass until the condition holds; fails after the timeout. */
    public void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what + "; screen: " + screen());
                }
                step();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** 25 ms on the main looper's clock, and a little real time for the app's threads. */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        sleep(15);
    }

    /** Waits until the fragment in the container is of the given class, and returns it. */
    public <T extends Fragment> T waitForScreen(final Class<T> screen) {
        waitFor(screen.getSimpleName(), () -> screen.isInstance(screen()));
        return screen.cast(screen());
    }

    /** Types digits on the app's own keyboard, one key at a time. */
    public void type(String digits) {
        for (char digit : digits.toCharArray()) {
            pressKey(KeyEvent.KEYCODE_0 + (digit - '0'));
        }
    }

    /** Presses one key (a KeyEvent code) of the keyboard the current screen shows. */
    public void pressKey(int code) {
        KeyboardView keyboard = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        try {
            Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            listener.setAccessible(true);
            ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(code, new int[]{code});
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and runs what the click posts. */
    public void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the notification shown at the top, or null when none shows. */
    public String notification() {
        TextView message = (TextView) activity.findViewById(android.R.id.message);
        return message == null || !message.isShown() ? null : message.getText().toString();
    }

    public Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Every text a view of the tree shows, joined by newlines. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
