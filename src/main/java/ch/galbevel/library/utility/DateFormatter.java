/*
 * Keeps a calendar day in the public fields day, month and year and mirrors it in a Calendar set
 * to midnight of that day. Static helpers convert between the storage and display patterns. Every
 * method that changes the fields ends in update, which rebuilds the Calendar, so code that writes
 * the public fields directly must call update before getDate, format or getHint see the change.
 * Parsing is strict and covers the whole text, and all patterns use Locale.US so digits do not
 * follow the device locale.
 */
package ch.galbevel.library.utility;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A calendar day (month from 1) and its texts: the storage text "yyyy-MM-dd", which the profile
 * keeps, the server gets and parse reads, and the display text "dd.MM.yyyy" of the birth date
 * button. A new formatter holds today; the time of day is always midnight, so dates compare by day.
 */
public final class DateFormatter
{
    private static final String STORAGE_PATTERN = "yyyy-MM-dd";
    private static final String DISPLAY_PATTERN = "dd.MM.yyyy";

    public int day;
    public int month;
    public int year;
    /**
     * Only the value 1 changes getHint; a new formatter has 0.
     */
    private int mode;
    private final Calendar calendar = Calendar.getInstance();

    public DateFormatter()
    {
        setToday();
    }

    public static String formatTwoDigits(int value)
    {
        // 7 gives "07" and 12 gives "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** The storage text of a display text; any other text comes back as it is. */
    public static String toStorageFormat(String displayText)
    {
        return convert(displayText, DISPLAY_PATTERN, STORAGE_PATTERN);
    }

    /** The display text of a storage text; any other text comes back as it is. */
    public static String toDisplayFormat(String storageText)
    {
        return convert(storageText, STORAGE_PATTERN, DISPLAY_PATTERN);
    }

    /** "yyyy-MM-dd HH:mm" as "dd.MM.yyyy HH:mm"; any other text (" ") comes back as it is. */
    public static String formatDate(String dateTime)
    {
        return convert(dateTime, STORAGE_PATTERN + " HH:mm", DISPLAY_PATTERN + " HH:mm");
    }

    private static String convert(String text, String fromPattern, String toPattern)
    {
        Date date = read(text, fromPattern);
        return date == null ? text : new SimpleDateFormat(toPattern, Locale.US).format(date);
    }

    /** The date of the whole text, or null when it is none. */
    private static Date read(String text, String pattern)
    {
        if (text == null)
        {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        // Non-lenient parsing rejects fields out of range, such as month 13, instead of rolling
        // them into the next year.
        dateFormat.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = dateFormat.parse(text, position);
        // parse stops at the first character it cannot use, so demanding the whole length rejects
        // trailing text: a valid date followed by an extra letter stops before that letter and
        // gives null.
        return position.getIndex() == text.length() ? date : null;
    }

    private void setFrom(Calendar source)
    {
        day = source.get(Calendar.DAY_OF_MONTH);
        // Calendar counts months from 0 and the field from 1, so July is 6 there and 7 here.
        month = source.get(Calendar.MONTH) + 1;
        year = source.get(Calendar.YEAR);
        update();
    }

    /** Sets the calendar to the day of the fields. */
    public final void update()
    {
        // clear drops the hour and minute that the Calendar otherwise keeps, since set would leave
        // them untouched.
        calendar.clear();
        // The Calendar is lenient, so an impossible day rolls over: day 31 with month 4 becomes
        // the first of May, while the fields keep 31.
        calendar.set(year, month - 1, day);
    }

    public final void setToday()
    {
        setFrom(Calendar.getInstance());
    }

    /** Starts at the latest birth date the age check accepts: today less 18 years. */
    public final void init()
    {
        setToday();
        subtractYears(18);
    }

    public final void subtractYears(int years)
    {
        // The shift starts from the day in calendar, which update keeps equal to the fields. A day
        // the target year lacks moves to the month's last day.
        calendar.add(Calendar.YEAR, -years);
        setFrom(calendar);
    }

    /** Takes a date picker's day, month (from 0) and year. */
    public final void setDate(int day, int month0, int year)
    {
        this.day = day;
        this.month = month0 + 1;
        this.year = year;
        update();
    }

    public final Date getDate()
    {
        return calendar.getTime();
    }

    public final Calendar getCalendar()
    {
        // This is the live Calendar: changes made through it bypass the fields and are lost at the
        // next update.
        return calendar;
    }

    /** Reads a storage text; on text that is no date the date stays as it was. Never throws. */
    public final void parse(String text)
    {
        Date date = read(text, STORAGE_PATTERN);
        if (date != null)
        {
            // A fresh Calendar turns the Date back into day, month and year for setFrom.
            Calendar parsed = Calendar.getInstance();
            parsed.setTime(date);
            setFrom(parsed);
        }
    }

    /** The storage text of the date. */
    public final String format()
    {
        return new SimpleDateFormat(STORAGE_PATTERN, Locale.US).format(getDate());
    }

    /** The storage text, every part filled to its width (e.g. 1990-07-04). */
    public final String getDateFilled()
    {
        return format();
    }

    public final String getTitle()
    {
        return format();
    }

    public final void setTitle(String title)
    {
        parse(title);
    }

    public final void setValue(String value)
    {
        parse(value);
    }

    public final void setMode(int mode)
    {
        this.mode = mode;
    }

    /**
     * In mode 1 the date as format() writes it, for a picker to start from; in any other mode the
     * pattern of that text, a prompt that parse does not take for a date.
     */
    public final String getHint()
    {
        return mode == 1 ? format() : STORAGE_PATTERN;
    }
}
