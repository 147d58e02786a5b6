/*
 * Checks that the birth date stored as a button's hint is at least 18 years before today. A date
 * exactly on that cutoff passes, because only a later date fails.
 */
package ch.galbevel.library.validation;

import android.widget.Button;
import android.widget.EditText;

import ch.galbevel.library.utility.DateFormatter;

public final class AgeValidator implements Validator
{
  private Button button;

  public AgeValidator(final Button button)
  {
    this.button = button;
  }

  @Override public final boolean isValid()
  {
    DateFormatter birthDate = new DateFormatter();
    birthDate.parse(button.getHint().toString());
    DateFormatter comparison = new DateFormatter();
    comparison.setToday();
    comparison.subtractYears(18);
    boolean valid = !birthDate.getDate().after(comparison.getDate());
    return valid;
  }

  @Override public final EditText getEditText()
  {
    // No text field backs this check, so this returns null.
    return null;
  }
}
