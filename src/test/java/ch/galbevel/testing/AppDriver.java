/*
 * Starts PayCardActivity under Robolectric and drives it as a user would, keeping the paused main
 * looper and the app's own threads in step. Every input helper acts on views and then idles the
 * main looper, so the work the input posts runs before the test looks. The waiting helpers
 * alternate 25 ms of looper time with 15 ms of real sleep, so results from background threads get
 * posted. The constructor must run before start(): it starts the gateway process, sets the device
 * id and grants permissions. The registration helpers chain the per-screen steps into one flow,
 * and most waits poll screen(), the fragment in R.id.container.
 */
package ch.galbevel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.inputmethodservice.KeyboardView;
import android.location.Address;
import android.location.ILocationManager;
import android.location.provider.ForwardGeocodeRequest;
import android.location.provider.IGeocodeCallback;
import android.os.Environment;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.AgbPdfFragment;
import ch.galbevel.library.utility.ui.CardRegistrationFragment;
import ch.galbevel.library.utility.ui.LoadingFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.library.utility.ui.PinFragment;
import ch.galbevel.paycard.PayCardActivity;
import ch.galbevel.paycard.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Starts PayCardActivity the way a device would (an ANDROID_ID, the permissions granted, the
 * gateway stand-in running) and drives it: lets the main looper and the app's threads settle, and
 * finds what the screen shows. Not a test itself.
 */
public final class AppDriver {
    /**
     * Written into the secure settings by the constructor, before the activity exists, so the app
     * reads this value as its Android id.
     */
    public static final String ANDROID_ID = "a1b2c3d4";
    /**
     * Wall-clock limit for waitFor. Each step sleeps at least 15 ms of real time, so one wait
     * makes at most about 2000 steps.
     */
    private static final long TIMEOUT_MS = 30_000;
    /** The action of the system's permission dialog, which a permission request starts. */
    private static final String PERMISSION_DIALOG = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Both fields stay null until start() runs; registerByCard checks activity to decide whether
     * to start.
     */
    public ActivityController<PayCardActivity> controller;
    public PayCardActivity activity;

    /** Prepares the device and starts the gateway; call before start(). */
    public AppDriver() {
        // start() only launches a gateway when none is alive, so drivers created one after another
        // in a JVM share one process.
        GatewayServer.start();
        Application application = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // Granted up front so no permission dialog interrupts the flows; a test that needs a
        // request revokes them itself, as the map test does.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Launches the activity and waits until a screen other than the start screen shows. */
    public PayCardActivity start() {
        // setup() takes the activity through create, start and resume and makes it visible, all on
        // the paused main looper.
        controller = Robolectric.buildActivity(PayCardActivity.class).setup();
        activity = controller.get();
        // A fixed number of steps, not a condition: whatever the first screen posts during about
        // one second of looper time has run on return.
        settle();
        return activity;
    }

    /** Lets about a second pass on the main looper's clock, with the app's threads running. */
    public void settle() {
        // 40 steps of 25 ms make one second of looper time; real time passes for at least 40 × 15
        // ms = 600 ms.
        for (int i = 0; i < 40; i++) {
            step();
        }
    }

    /** Lets time pass until the condition holds; fails after the timeout. */
    public void waitFor(String what, Callable<Boolean> condition) {
        // The deadline is real time, not looper time, because the app's background threads run on
        // the real clock.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            // The condition is checked before each step, so a condition that already holds returns
            // without advancing any time.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what + "; screen: " + screen());
                }
                step();
            }
        } catch (AssertionError e) {
            // AssertionErrors from the condition or from the timeout pass through unchanged; any
            // other exception the condition throws becomes the cause of an AssertionError.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** 25 ms on the main looper's clock, and a little real time for the app's threads. */
    private static void step() {
        // Runs every main-looper task due within the next 25 ms of looper time. The sleep then
        // gives threads on the real clock a chance to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        sleep(15);
    }

    /** Waits until the fragment in the container is of the given class, and returns it. */
    public <T extends Fragment> T waitForScreen(final Class<T> screen) {
        // isInstance is false for null, so the wait also covers a container that holds no fragment
        // yet.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(screen()));
        return screen.cast(screen());
    }

    /** Types digits on the app's own keyboard, one key at a time. */
    public void type(String digits) {
        for (char digit : digits.toCharArray()) {
            // Digit key codes are consecutive, so '7' becomes KEYCODE_0 + 7, which is KEYCODE_7.
            // Characters other than digits are not checked here.
            pressKey(KeyEvent.KEYCODE_0 + (digit - '0'));
        }
    }

    /** Presses one key (a KeyEvent code) of the keyboard the current screen shows. */
    public void pressKey(int code) {
        KeyboardView keyboard = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        try {
            // The listener getter is not public, so it is reached by reflection. Calling onKey
            // directly feeds the code to the screen's listener without touch handling on the
            // keyboard view.
            Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            listener.setAccessible(true);
            ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(code, new int[]{code});
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs whatever the key handler posted, so the next key sees the updated fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and runs what the click posts. */
    public void tap(View view) {
        // performClick calls the click listener at once; the idle then runs the work that listener
        // posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the notification shown at the top, or null when none shows. */
    public String notification() {
        View shown = notificationView();
        // Only a shown message view counts, so a hidden notification reads as null.
        return shown == null ? null : ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
    }

    /** Touches a view with a finger (down, then up, at its centre), as a user picks a field. */
    public void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are relative to the view. A view that has not been laid out has size 0,
        // so it is touched at 0,0.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Both events carry the same time, so they form a single press with no movement, which a
        // field treats as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the device's back button. */
    public void pressBack() {
        // Calls the activity directly, so the back handling of the current fragment or activity
        // runs, followed by whatever it posted.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On the phone-number screen: deletes the digits it shows (a stored number comes back
     * there), types the nine digits after +41 on the app's keyboard and taps Next, which must be
     * enabled then.
     */
    public void enterPhoneNumber(String nineDigits) {
        waitForScreen(PhoneNumberFragment.class);
        settle(); // the screen puts the cursor in a slot after 300 ms
        // Only these four slots are cleared; DEL is pressed until each is empty.
        int[] slots = {R.id.numberSlot2, R.id.numberSlot3, R.id.numberSlot4, R.id.numberSlot5};
        for (int slot : slots) {
            for (int presses = 0; ((TextView) activity.findViewById(slot)).length() > 0; presses++) {
                // A keyboard that ignores DEL fails after 21 presses on one slot instead of
                // looping forever.
                if (presses > 20) {
                    throw new AssertionError("backspace does not clear the number slots");
                }
                pressKey(KeyEvent.KEYCODE_DEL);
            }
        }
        type(nineDigits);
        // tapEnabled fails with the current screen named, instead of a click on a disabled button
        // silently doing nothing.
        tapEnabled(activity.getActionButton(), "Next");
    }

    /**
     * On the card screen: touches the card number field and types the number, touches the CVC
     * field and types it, then taps Login, which must be enabled then.
     */
    public void enterCard(String cardNumber, String cvc) {
        waitForScreen(CardRegistrationFragment.class);
        // Touching focuses the field, so the digits typed next go into it; the CVC field is
        // touched only after the card number is complete.
        touch(activity.findViewById(R.id.cardNumber));
        type(cardNumber);
        touch(activity.findViewById(R.id.cvc));
        type(cvc);
        tapEnabled(activity.getActionButton(), "Login");
    }

    /** On the terms screen: waits until the PDF has loaded (accept enabled), then taps accept. */
    public void acceptTerms() {
        waitForScreen(AgbPdfFragment.class);
        final View accept = activity.findViewById(R.id.acceptButton);
        // The PDF loads asynchronously and accept stays disabled until then, so the wait steps
        // time until the button is enabled.
        waitFor("the terms to load", accept::isEnabled);
        tap(accept);
    }

    /**
     * Brings a fresh install to the PIN screen by registering with a card whose PIN the holder
     * knows (the gateway answers OK), e.g. 5412750000000001002 / 2345, PIN 583920. It restarts
     * the gateway first (a fresh state: the card's account is free whichever tests ran before,
     * and what this test registered earlier is gone) and mounts the storage, so with the
     * permissions granted Login registers at once. Starts the activity unless start() ran.
     * Then: the number and Next, the card, the CVC and Login, accept on the terms once loaded,
     * the OK message tapped away. Fails with the screen and message shown when the
     * registration ends elsewhere.
     */
    public PinFragment registerByCard(String nineDigits, String cardNumber, String cvc) {
        // Restarting gives a fresh copy of the data file and an empty output log, so postedPin and
        // commandLog see only this registration.
        GatewayServer.restart();
        // With storage mounted and the permissions granted in the constructor, Login registers
        // without a storage or permission prompt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (activity == null) {
            start();
        }
        enterPhoneNumber(nineDigits);
        enterCard(cardNumber, cvc);
        acceptTerms();
        // Waits past both the terms screen and the loading screen, because the registration answer
        // arrives from the gateway over the network on another thread.
        waitFor("the answer to the registration",
                () -> !(screen() instanceof AgbPdfFragment) && !(screen() instanceof LoadingFragment));
        // Any other screen fails, with the notification text included to show why the registration
        // stopped there.
        if (!(screen() instanceof PinFragment)) {
            throw new AssertionError("registration by card ended on " + screen() + " with " + notification());
        }
        // The success message is tapped away, so a later notification() check starts with nothing
        // shown.
        View message = notificationView();
        if (message != null) {
            tap(message);
            waitFor("the message to go", () -> notificationView() == null);
        }
        return (PinFragment) screen();
    }

    /**
     * Answers the app's pending runtime-permission request as the user on the system dialog
     * would: allows or denies all it asks for. The answer goes back through the activity.
     */
    public void answerPermissionRequest(boolean allow) {
        ShadowActivity shadow = shadowOf(activity);
        // The last request holds the permissions asked for; the matching dialog intent is looked
        // for separately below.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        ShadowActivity.IntentForResult dialog = null;
        // Takes every started-for-result intent off the queue and keeps the last one whose action
        // is the permission dialog's.
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            if (PERMISSION_DIALOG.equals(next.intent.getAction())) {
                dialog = next;
            }
        }
        // Both are needed: the request gives the permission names, and the dialog intent is where
        // the result must be delivered.
        if (request == null || dialog == null) {
            throw new AssertionError("no permission request is waiting for an answer");
        }
        // One result per requested permission, all equal: the answer is all or nothing.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Updating the application's permissions as well keeps later permission checks consistent
        // with the answer delivered below.
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(request.requestedPermissions);
        }
        // The names and results go under the extras the platform's permission dialog returns.
        // receiveResult hands them to the activity as the result of the dialog it started.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadow.receiveResult(dialog.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The notification shown at the top (its background is the style's colour), or null. */
    public View notificationView() {
        // android.R.id.message may also belong to a dialog or a hidden layout, so only a shown
        // view counts as the notification.
        TextView message = (TextView) activity.findViewById(android.R.id.message);
        // The parent is returned because it is the whole notification, the view registerByCard
        // taps to dismiss it.
        return message == null || !message.isShown() ? null : (View) message.getParent();
    }

    private void tapEnabled(View button, String name) {
        if (!button.isEnabled()) {
            throw new AssertionError(name + " is not enabled; screen: " + screen());
        }
        tap(button);
    }

    /**
     * A fresh install registered with card 5412750000000001002 / 2345 on the given number, logged
     * in with its PIN 583920 on the app's keyboard, on the accounts screen.
     */
    public AccountsFragment registerAndLogIn(String nineDigits) {
        // registerByCard restarts the gateway first, so each call begins with fresh data whatever
        // ran before.
        registerByCard(nineDigits, "5412750000000001002", "2345");
        // The PIN screen gets no Enter key here; the wait below covers the app's login round trip
        // until the accounts screen shows.
        type("583920");
        return waitForScreen(AccountsFragment.class);
    }

    /**
     * Opens the navigation drawer as a swipe from the start edge would (it must not be locked on
     * this screen) and clicks its item at the position: 0 summary, 1 initialize, 2 forgot PIN,
     * 3 change PIN, 4 logout.
     */
    public void openDrawerItem(int position) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // A locked drawer fails at once with the screen named, instead of openDrawer being
        // ignored.
        if (drawer.getDrawerLockMode(GravityCompat.START) != DrawerLayout.LOCK_MODE_UNLOCKED) {
            throw new AssertionError("the drawer is locked; screen: " + screen());
        }
        drawer.openDrawer(GravityCompat.START);
        // Lets the drawer's opening run before its list is read.
        settle();
        ListView items = (ListView) activity.findViewById(R.id.left_drawer);
        // getView builds a fresh row from the adapter rather than taking the one on screen;
        // performItemClick only needs a view, the position and the id to call the item listener.
        View item = items.getAdapter().getView(position, null, items);
        items.performItemClick(item, position, items.getItemIdAtPosition(position));
        settle();
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, _NEGATIVE) of the dialog showing now. */
    public void tapDialogButton(int which) {
        // The latest dialog may already have been dismissed, so isShowing is checked as well as
        // null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shows; screen: " + screen());
        }
        // Handles both the framework and the support AlertDialog; any other kind of dialog throws
        // ClassCastException.
        tap(dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which));
    }

    /**
     * Types digits on the device's own keyboard, on screens that do not show the app's ('\b' presses
     * DEL, '\n' ENTER): key events, down and up, to the focused view.
     */
    public void typeKeys(String keys) {
        for (char key : keys.toCharArray()) {
            // '\n' becomes ENTER, '\b' becomes DEL, and a digit becomes its consecutive key code,
            // for example '3' becomes KEYCODE_3.
            int code = key == '\n' ? KeyEvent.KEYCODE_ENTER : key == '\b' ? KeyEvent.KEYCODE_DEL : KeyEvent.KEYCODE_0 + (key - '0');
            // Dispatched through the activity, which passes the events to the focused view as the
            // device's keyboard would.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the activity the app started last for a result (Robolectric only records the start),
     * and hands its result back to the app's activity; returns that activity, finished.
     */
    public Activity runStartedActivityForResult() {
        // Takes the next intent off the queue, so a second call handles the following started
        // activity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("no activity was started for a result; screen: " + screen());
        }
        try {
            // The intent must name its component explicitly; the class is loaded from that name
            // and must be an Activity.
            Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs the other activity's whole start, so a result it sets while starting is
            // in place when it is read below.
            Activity other = Robolectric.buildActivity(type, started.intent).setup().get();
            // The result code and intent of the other activity are passed back as the answer to
            // the original intent, then the idle runs what the app posts in response.
            shadowOf(activity).receiveResult(started.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            return other;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row at the position of the list with the given id, as a finger picks it. */
    public void tapItem(int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // getChildAt counts only the rows on screen, so the adapter position is shifted by the
        // first visible one. For example, position 5 with first visible 3 is child 2. A row off
        // screen gives a null view.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the device's geocoder find these places: a name geocodes to its {latitude, longitude},
     * any other name to no address. At sdk 35 Geocoder.getFromLocationName does not go through
     * ShadowGeocoder but asks the system's location service, which Robolectric leaves unanswered
     * (the call fails after 15 s); this puts a location service in place that answers.
     */
    public static void geocoderKnows(final Map<String, double[]> places) {
        // Registers a location service binder for this process. The Default implementation gives
        // default answers to every other call, and only forward geocoding is answered with data.
        ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class,
                new ILocationManager.Default() {
                    @Override
                    public void forwardGeocode(ForwardGeocodeRequest request, IGeocodeCallback callback)
                            throws RemoteException {
                        List<Address> found = new ArrayList<>();
                        // Exact lookup by the requested name; point[0] is the latitude and
                        // point[1] the longitude.
                        double[] point = places.get(request.getLocationName());
                        if (point != null) {
                            // The address uses the request's locale and carries only the two
                            // coordinates.
                            Address address = new Address(request.getLocale());
                            address.setLatitude(point[0]);
                            address.setLongitude(point[1]);
                            found.add(address);
                        }
                        // Always answers, with an empty list for an unknown name, so the app's
                        // geocoder call returns no address instead of waiting for a timeout.
                        callback.onResults(found);
                    }
                });
    }

    /**
     * Null until the container holds a fragment; every wait for a screen polls this.
     */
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
        // A view that is not VISIBLE is skipped together with its whole subtree. Only each view's
        // own flag is checked on the way down.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text is followed by a newline, so the result ends with one whenever any text
            // was found.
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
            // Restores the interrupt flag, so code further up can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
