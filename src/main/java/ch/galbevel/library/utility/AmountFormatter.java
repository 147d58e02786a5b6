/*
 * Formats a numeric string as an amount with an apostrophe between thousands, a dot before the
 * decimals and exactly two fraction digits.
 */
package ch.galbevel.library.utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class AmountFormatter
{
    public AmountFormatter(String value)
    {
        this.value = value;
    }

    public final String format()
    {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator('\'');
        // The pattern allows at most two fraction digits and the next line forces at least two, so
        // "1234.5" becomes "1'234.50" and "1234.567" is rounded to "1'234.57".
        DecimalFormat amountFormat = new DecimalFormat("#,##0.##", symbols);
        amountFormat.setMinimumFractionDigits(2);
        // A non-numeric value makes parseDouble throw NumberFormatException, and a null value
        // throws NullPointerException.
        return amountFormat.format(Double.parseDouble(value));
    }

    private String value;
}
