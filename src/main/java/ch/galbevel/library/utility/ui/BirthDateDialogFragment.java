/*
 * Shows a date picker for a birth date and writes the chosen date onto a button. When no date is
 * passed in, onCreateDialog stores a default of 18 years before today. It reads "title" and
 * "ForgotPIN" from the arguments and caps the dialog at that same 18-year point. onDateSet stores
 * the picked date and shows it as text, or shows the prompt string when the date falls after the
 * limit.
 */
package ch.galbevel.library.utility.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.DatePicker;

import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.utility.DateFormatter;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.StyleResources;

public final class BirthDateDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Must be set before a date is picked, because onDateSet writes its hint and text.
     */
    Button inputButton;
    private boolean forgotPin;
    private DateFormatter birthDate;
    private Sequence resultStep;

    public BirthDateDialogFragment(Sequence resultStep){
        this.resultStep = resultStep;
    }

    public BirthDateDialogFragment(Sequence resultStep, DateFormatter birthDate){
        this.resultStep = resultStep;
        this.birthDate = birthDate;
    }

    private void setHintAndText(String title, String buttonText) {
        inputButton.setHint(title);
        inputButton.setText(buttonText);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a date given to the two-argument constructor skips this default.
        if(birthDate == null) {
            birthDate = new DateFormatter();
            birthDate.setToday();
            birthDate.subtractYears(18);
        }
        // Arguments must be set before the dialog is created, or getArguments() returns null. A
        // missing "ForgotPIN" defaults to false.
        String title = getArguments().getString("title");
        forgotPin = getArguments().getBoolean("ForgotPIN", false);
        // The picker's starting day comes from this new DateFormatter, not from birthDate.
        DateFormatter dateOfBirth = new DateFormatter();
        dateOfBirth.setTitle(title);
        DateFormatter maxDate = new DateFormatter();
        maxDate.setToday();
        maxDate.subtractYears(18);
        // The picker counts months from 0, so the DateFormatter month is lowered by one; for
        // example, 3 is passed as 2.
        return new BirthdateDialog(getActivity(), StyleResources.DatePickerStyle, this, dateOfBirth.year, dateOfBirth.month-1, dateOfBirth.day, forgotPin, resultStep, maxDate);
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        birthDate.setDate(day, month, year);
        // The limit is today less 18 years; a later date leaves the prompt on the button.
        DateFormatter limit = new DateFormatter();
        limit.init();
        if (birthDate.getDate().after(limit.getDate())) {
            setHintAndText(birthDate.getTitle(), getString(StringResources.birthDate));
        } else {
            // The text reads day.month.year, with day and month passed through formatTwoDigits.
            setHintAndText(birthDate.getTitle(), DateFormatter.formatTwoDigits(birthDate.day) + "." + DateFormatter.formatTwoDigits(birthDate.month) + "." + birthDate.year);
        }
    }
}
