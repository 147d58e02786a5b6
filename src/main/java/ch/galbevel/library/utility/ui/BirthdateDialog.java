/*
 * Date picker dialog that writes every picked date to encrypted preferences and gates its positive
 * button against a latest allowed date. The constructor stores the initial date and, in the
 * one-step flow, adds a title, a message and a Done button bound to a Sequence. Each date change
 * stores the new date and then enables or disables the positive button.
 */
package ch.galbevel.library.utility.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.TextView;
import ch.galbevel.library.configuration.Configuration;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.utility.DateFormatter;
import ch.galbevel.resources.StringResources;

/**
 * Date picker that stores each picked date as "birthdateTemp" in encrypted preferences. It
 * disables the positive button for dates after latestDate.
 */
public final class BirthdateDialog extends DatePickerDialog
{
    private DateFormatter latestDate;
    private DialogInterface.OnClickListener cancelListener;

    private BirthdateDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, boolean useOneStepFlow, Sequence doneAction)
    {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        this.cancelListener = new BirthdateCancelListener(this);
        this.latestDate = new DateFormatter();
        // Until the public constructor replaces it, the latest allowed date is the initial date.
        this.latestDate.setDate(dayOfMonth, monthOfYear, year);

        EncryptedPreferences preferences = new EncryptedPreferences(context);

        // Storing here means "birthdateTemp" holds a value even if the user never moves the
        // picker.
        preferences.putValue("birthdateTemp", this.latestDate.getDateFilled());

        // The one-step flow puts a Done button, which runs doneAction after dismissing, into the
        // positive slot. Without it, the positive button is left as DatePickerDialog set it.
        if (useOneStepFlow)
        {
            TextView tv = new TextView(context);
            tv.setTextAppearance(context, android.R.style.TextAppearance_Large);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setPadding(10, 10, 10, 10);
            tv.setText(StringResources.attention);
            setCustomTitle(tv);

            setMessage(context.getString(StringResources.forgotPINMessageWithBirthdate));
            setButton(DialogInterface.BUTTON_POSITIVE, context.getString(StringResources.done), new BirthdateDoneListener(this, doneAction));
        }

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(StringResources.cancel), cancelListener);
    }

    public BirthdateDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, boolean useOneStepFlow, Sequence doneAction, DateFormatter latestDate)
    {
        this(context, theme, listener, year, monthOfYear, dayOfMonth, useOneStepFlow, doneAction);
        // Runs after the private constructor, so the caller's limit overrides the initial date set
        // there.
        this.latestDate = latestDate;
    }

    /**
     * For example, with latestDate 1 Jan 2000, picking 2 Jan 2000 disables the positive button and
     * stores that date, while picking 1 Jan 2000 enables it.
     */
    public final void onDateChanged(DatePicker datePicker, int year, int month, int day)
    {
        DateFormatter pickedDate = new DateFormatter();
        pickedDate.setDate(day, month, year);

        new StringBuilder("tempDate.getDateFilled(): ").append(pickedDate.getDateFilled());

        Configuration.isDebug();

        // A new EncryptedPreferences is created for each change, using the picker's context.
        EncryptedPreferences preferences = new EncryptedPreferences(datePicker.getContext());
        preferences.putValue("birthdateTemp", pickedDate.getDateFilled());

        // after() is strict, so picking exactly latestDate keeps the button enabled. The date is
        // stored even when it disables the button.
        if (pickedDate.getDate().after(latestDate.getDate()))
        {
            getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
        else
        {
            getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }

        // DatePickerDialog's own handling runs only after the button state is set.
        super.onDateChanged(datePicker, year, month, day);
    }
}
