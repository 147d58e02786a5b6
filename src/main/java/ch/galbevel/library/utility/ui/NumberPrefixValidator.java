/*
 * Checks a phone number prefix against a fixed list and sets the field's length limit to match the
 * result.
 */
package ch.galbevel.library.utility.ui;

import android.text.InputFilter;
import android.widget.EditText;

import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.resources.StringResources;

import java.util.Arrays;
import java.util.List;

public final class NumberPrefixValidator implements InputValidator {
    private BaseFragment fragment;
    final int maxDigits = 3;
    final List allowedPrefixes = Arrays.asList("75", "76", "77", "78", "79");
    private EditText editText;

    public NumberPrefixValidator(EditText text, BaseFragment fragment) {
        this.fragment = fragment;
        this.editText = text;
    }

    @Override
    public final boolean isValid(String phoneNumberPrefix) {
        // A listed prefix such as "76" caps the field at 3 characters. An unlisted two-character
        // prefix such as "74" shows the wrong-format alert and caps the field at 2. Any other
        // length returns false silently and leaves the filters as they were. A null prefix throws
        // at length().
        InputFilter[] filterArray = new InputFilter[]{new InputFilter.LengthFilter(maxDigits)};
        if (allowedPrefixes.contains(phoneNumberPrefix)) {
            this.editText.setFilters(filterArray);
            return true;
        } else if (phoneNumberPrefix.length() == 2) {
            this.fragment.host.showScreen(StringResources.wrongNumberFormatMessage, NotificationView.ALERT_STYLE);
            filterArray[0] = new InputFilter.LengthFilter(2);
            this.editText.setFilters(filterArray);
            return false;
        } else {
            return false;
        }
    }
}
