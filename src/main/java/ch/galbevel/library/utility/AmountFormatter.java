package ch.galbevel.library.utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class AmountFormatter
{
    public AmountFormatter(String s)
    {
        value = s;
    }

    public final String format()
    {
        DecimalFormatSymbols decimalformatsymbols = new DecimalFormatSymbols(Locale.getDefault());
        decimalformatsymbols.setDecimalSeparator('.');
        decimalformatsymbols.setGroupingSeparator('\'');
        DecimalFormat decimalformat = new DecimalFormat("#,##0.##", decimalformatsymbols);
        decimalformat.setMinimumFractionDigits(2);
        return decimalformat.format(Double.parseDouble(value));
    }

    private String value;
}
