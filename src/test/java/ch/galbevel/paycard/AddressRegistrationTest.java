/*
 * Walks registration by address: phone number, the card screen's no-card link, then the address
 * form, its language switch, zip icon, birth-date rules, the terms and the gateway's answer. The
 * second test drives the gateway's refusals: an unknown address sends the customer back to the
 * form with the values kept, a person refused credit still goes on to the PIN screen, and the same
 * person from a second phone gets account-already-exists. The form is rebuilt as a new fragment
 * both on a language change and after a refusal, so nextForm waits for a new instance before any
 * field is read. submit taps Login and then goes through accept, which waits for the terms to load
 * before tapping Accept.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.DateFormatter;
import ch.galbevel.library.utility.ui.AddressRegistrationFragment;
import ch.galbevel.library.utility.ui.AgbPdfFragment;
import ch.galbevel.library.utility.ui.BirthDateDialogFragment;
import ch.galbevel.library.utility.ui.CardRegistrationFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.library.utility.ui.PinFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: registration by address, from the "no card" link to the gateway's answer. */
@RunWith(RobolectricTestRunner.class)
public class AddressRegistrationTest {

    @Test
    public void addressFormRegistersAndLeadsToThePinScreen() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        AddressRegistrationFragment form = openForm(app, "795550101");
        assertEquals(activity.getString(R.string.beforeActivationByAddress), app.notification());

        // The language switch rebuilds the form in French and keeps what was typed.
        type(form, R.id.firstName, "Anna");
        // Switching to French replaces the fragment, so the old reference would point at a
        // detached view; nextForm fetches the new one.
        app.tap(form.getView().findViewById(R.id.fr));
        form = nextForm(app, form);
        assertEquals("Anna", text(form, R.id.firstName));
        assertTrue(AppDriver.texts(form.getView()).contains("Inscription avec adresse"));
        assertTrue(((RadioButton) form.getView().findViewById(R.id.fr)).isChecked());

        app.tap(form.getView().findViewById(R.id.male));
        // A zip of only two digits, "80", gives the state in which the delete icon shows.
        fill(form, "Muster", "80", "Zürich");
        // A 2-digit zip shows the delete icon; touching it clears the field.
        EditText zip = (EditText) form.getView().findViewById(R.id.zip);
        // Index 2 of the compound drawables is the right-hand one; constant states are compared
        // because the field and the lookup hold different drawable objects made from the same
        // resource.
        assertSame(icon(zip, R.drawable.icon_delete), zip.getCompoundDrawables()[2].getConstantState());
        // The touch x is the field width less its right padding less 10 pixels, which lands on the
        // right-hand icon; y is the vertical middle.
        touch(zip, zip.getWidth() - zip.getPaddingRight() - 10, zip.getHeight() / 2);
        assertEquals("", zip.getText().toString());
        type(form, R.id.zip, "8001");
        // With four digits the icon changes from delete to the "right" drawable.
        assertSame(icon(zip, R.drawable.right), zip.getCompoundDrawables()[2].getConstantState());
        assertFalse("no birth date yet", activity.getActionButton().isEnabled());

        // The picker: a date after today less 18 years keeps the prompt (and Login off).
        DatePickerDialog picker = openPicker(app, form);
        // init() fills the year, month and day fields used on the next line.
        DateFormatter young = new DateFormatter();
        young.init();
        ((BirthDateDialogFragment) form.getFragmentManager().findFragmentByTag("data"))
                .onDateSet(picker.getDatePicker(), young.year, young.month - 1, young.day + 1);
        assertEquals(activity.getString(R.string.birthDate), text(form, R.id.birthDate));
        assertFalse(activity.getActionButton().isEnabled());
        // Dismissing this picker makes sure ShadowDialog.getLatestDialog returns the next picker
        // the form opens.
        picker.dismiss();
        pickBirthDate(app, form, 1990, 6, 4);
        // Month index 6 from the picker shows as 07: the form writes day.month.year with zero
        // padding.
        assertEquals("04.07.1990", text(form, R.id.birthDate));
        assertTrue(activity.getActionButton().isEnabled());

        // Login keeps the values for the request: the birth date in the stored format.
        app.tap(activity.getActionButton());
        app.waitForScreen(AgbPdfFragment.class);
        // The profile keeps the birth date in year-month-day order, while the form shows
        // day.month.year.
        assertEquals("1990-07-04", new EncryptedPreferences(activity).getProfile().getBirthdateTemp());
        accept(app);
        app.waitForScreen(PinFragment.class);
        assertEquals(activity.getString(R.string.customerRegistrationByCardNumberOk), app.notification());
        // The gateway logs the number with "0041" put before the typed digits.
        assertTrue(GatewayServer.commandLog().contains("Request customerRegistrationByAddressRequest 0041795550101: OK"));
    }

    @Test
    public void creditRefusalReasonsAndRefusals() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        AddressRegistrationFragment form = openForm(app, "795550202");
        type(form, R.id.firstName, "Hans");
        fill(form, "Schuldner", "9999", "Nirgendwo");
        pickBirthDate(app, form, 1970, 0, 1);

        // Unknown address: its message and the form again, with the values kept.
        submit(app);
        // The refusal rebuilds the form, so the new instance is fetched before it is read.
        form = nextForm(app, form);
        assertEquals(activity.getString(R.string.creditRefusalReasonUnknownAddress), app.notification());
        assertEquals("Hans", text(form, R.id.firstName));

        // Other (a person refused credit): on to the PIN screen.
        fill(form, "Schuldner", "6900", "Lugano");
        submit(app);
        app.waitForScreen(PinFragment.class);

        // The same person from another phone: ACCOUNT ALREADY EXISTS, its message, the form again.
        RuntimeEnvironment.getApplication().getSharedPreferences("saved", 0).edit().clear().commit();
        app = new AppDriver();
        activity = app.start();
        form = openForm(app, "795550303");
        type(form, R.id.firstName, "Hans");
        fill(form, "Schuldner", "6900", "Lugano");
        pickBirthDate(app, form, 1970, 0, 1);
        submit(app);
        app.waitForScreen(AddressRegistrationFragment.class);
        // settle lets the refusal notice appear before it is read.
        app.settle();
        assertEquals(activity.getString(R.string.accountAlreadyExists), app.notification());
    }

    /**
     * Goes from the phone-number screen through the card screen's no-card link; settle lets the
     * form finish laying out before its fields are typed into.
     */
    private static AddressRegistrationFragment openForm(AppDriver app, String digits) {
        app.waitForScreen(PhoneNumberFragment.class);
        app.type(digits);
        app.tap(app.activity.getActionButton());
        CardRegistrationFragment card = app.waitForScreen(CardRegistrationFragment.class);
        app.tap(card.getView().findViewById(R.id.noCard));
        AddressRegistrationFragment form = app.waitForScreen(AddressRegistrationFragment.class);
        app.settle();
        return form;
    }

    private static AddressRegistrationFragment nextForm(AppDriver app, AddressRegistrationFragment old) {
        app.waitFor("a new address form", () -> app.screen() instanceof AddressRegistrationFragment && app.screen() != old);
        app.settle();
        return (AddressRegistrationFragment) app.screen();
    }

    /**
     * Street and email are the same for every call; only last name, zip and city vary between
     * cases.
     */
    private static void fill(AddressRegistrationFragment form, String lastName, String zip, String city) {
        type(form, R.id.lastName, lastName);
        type(form, R.id.street, "Bahnhofstrasse 1");
        type(form, R.id.zip, zip);
        type(form, R.id.city, city);
        type(form, R.id.email, "kunde@example.ch");
    }

    private static DatePickerDialog openPicker(AppDriver app, AddressRegistrationFragment form) {
        app.tap(form.getView().findViewById(R.id.birthDate));
        app.settle();
        // Returns the last dialog shown, which is the picker that the tap on the birth-date field
        // opened.
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the date in the picker (month from 0) and confirms it. */
    private static void pickBirthDate(AppDriver app, AddressRegistrationFragment form, int year, int month0, int day) {
        DatePickerDialog picker = openPicker(app, form);
        // updateDate takes a 0-based month, as DatePicker does.
        picker.updateDate(year, month0, day);
        app.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        app.settle();
    }

    private static void submit(AppDriver app) {
        app.tap(app.activity.getActionButton());
        accept(app);
    }

    /** Accepts the terms once they are loaded and waits for the gateway's answer. */
    private static void accept(AppDriver app) {
        AgbPdfFragment terms = app.waitForScreen(AgbPdfFragment.class);
        Button accept = (Button) terms.getView().findViewById(R.id.acceptButton);
        // Accept stays disabled until the terms are loaded; tapping earlier would do nothing.
        app.waitFor("the terms loaded", accept::isEnabled);
        app.tap(accept);
        // Only waits for the terms to go; where the app lands depends on the gateway's answer,
        // which each caller checks.
        app.waitFor("the gateway's answer", () -> app.screen() != terms);
    }

    private static void type(AddressRegistrationFragment form, int id, String value) {
        ((EditText) form.getView().findViewById(id)).setText(value);
    }

    private static String text(AddressRegistrationFragment form, int id) {
        return ((android.widget.TextView) form.getView().findViewById(id)).getText().toString();
    }

    private static Object icon(View field, int drawable) {
        return ContextCompat.getDrawable(field.getContext(), drawable).getConstantState();
    }

    /**
     * Sends only a down event; as the zip assert shows, the down alone is enough for the field to
     * clear.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
