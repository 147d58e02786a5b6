/*
 * Checks the address form's validators against their fields. The checks cover required text,
 * four-digit postal codes, matching passwords and a minimum age read from a button's hint. It also
 * checks how DateFormatter converts between the display form dd.MM.yyyy and the storage form
 * yyyy-MM-dd.
 */
package ch.galbevel.library.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import ch.galbevel.library.utility.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the address form: its validators and the birth date's texts. */
@RunWith(RobolectricTestRunner.class)
public class AddressRulesTest {

    @Test
    public void validatorsAndBirthDateTexts() {
        Context context = RuntimeEnvironment.getApplication();
        EditText name = field(context);
        Validator required = new RequiredFieldValidator(name);
        // Text made only of spaces counts as empty.
        name.setText("  ");
        assertFalse(required.isValid());
        name.setText("Anna");
        assertTrue(required.isValid());

        EditText zip = field(context);
        Validator digits = new DigitsValidator(zip);
        // The postal code must be exactly four digits, so three digits, five digits, a letter or
        // empty text each fail.
        for (String wrong : new String[] {"800", "80011", "80a1", ""}) {
            zip.setText(wrong);
            assertFalse(wrong, digits.isValid());
        }
        zip.setText(" 8001 ");
        // Surrounding spaces are ignored, so only "8001" is checked.
        assertTrue(digits.isValid());

        EditText password = field(context);
        EditText confirmation = field(context);
        Validator passwords = new PasswordConfirmValidator(password, confirmation);
        password.setText("abcdef");
        confirmation.setText("abcdeg");
        assertFalse(passwords.isValid());
        confirmation.setText("abcdef");
        assertTrue(passwords.isValid());

        // 18 today is old enough, a day younger is not; the prompt is no date.
        Button birthDate = new Button(context);
        Validator age = new AgeValidator(birthDate);
        DateFormatter edge = new DateFormatter();
        edge.init();
        // AgeValidator reads the date from the button's hint, not its text.
        birthDate.setHint(edge.format());
        assertTrue(age.isValid());
        // setDate takes a zero-based month while the month field is one-based, so month - 1 keeps
        // the month and the day moves one later.
        edge.setDate(edge.day + 1, edge.month - 1, edge.year);
        birthDate.setHint(edge.format());
        assertFalse(age.isValid());
        birthDate.setHint("TT.MM.JJJJ");
        assertFalse(age.isValid());

        // Display (button) and storage (profile, server) texts, and parse of the stored text.
        assertEquals("1990-07-04", DateFormatter.toStorageFormat("04.07.1990"));
        assertEquals("04.07.1990", DateFormatter.toDisplayFormat("1990-07-04"));
        DateFormatter parsed = new DateFormatter();
        parsed.parse("1990-07-04");
        assertEquals(4, parsed.day);
        // After parse, the month field is one-based: July reads as 7.
        assertEquals(7, parsed.month);
        assertEquals("1990-07-04", parsed.format());
        // Month 1 here means February, and 29 is accepted in a leap year.
        parsed.setDate(29, 1, 1992);
        assertEquals("1992-02-29", parsed.getTitle());
    }

    /** A field as the form's layout gives it (the validators measure it). */
    private static EditText field(Context context) {
        EditText field = new EditText(context);
        field.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return field;
    }
}
