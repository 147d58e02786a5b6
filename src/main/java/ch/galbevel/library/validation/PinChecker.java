/*
 * Flags a PIN as weak and returns "WEEK PIN" for it, or the given default otherwise. A PIN counts
 * as weak when all its characters are the same or each character code rises or falls by one. It is
 * also weak when it matches the stored profile birth date written as YYMMDD or DDMMYY.
 */
package ch.galbevel.library.validation;

import android.content.Context;

import ch.galbevel.library.configuration.ServiceUrls;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.DateFormatter;

public final class PinChecker
{
  private Context context;

  public PinChecker(final Context context)
  {
    this.context = context;
  }

  public final String checkPin(final String defaultValue, final String pin) {
    String actionCode = defaultValue;

    Input input = new Input(pin);
    boolean samePins = true;

    // An empty or all-blank PIN throws here, while a one-character PIN skips the loop and counts
    // as all the same.
    char character = input.text.charAt(0);

    for (int i=1; i<input.text.length(); i++) {
      if (samePins) {
        samePins = character == input.text.charAt(i);
      }
      character = input.text.charAt(i);
    }
    if (samePins) {
      ServiceUrls.init();
      actionCode = "WEEK PIN";
    } else if (input.hasStep(1)) {
      ServiceUrls.init();
      actionCode = "WEEK PIN";
    } else if (input.hasStep(-1)) {
      ServiceUrls.init();
      actionCode = "WEEK PIN";
    } else {
      String dateString = new EncryptedPreferences(context).getProfile().getBirthdate();
      DateFormatter birthDate = new DateFormatter();
      birthDate.parse(dateString);

      // birth date as YYMMDD
      String yearFirstString = String.valueOf(birthDate.year).substring(2) + DateFormatter.formatTwoDigits(birthDate.month) + DateFormatter.formatTwoDigits(birthDate.day);
      ServiceUrls.init();
      boolean birthdayPin = input.text.equals(yearFirstString);
      if (!birthdayPin) {
        // birth date as DDMMYY
        String birthDateString = DateFormatter.formatTwoDigits(birthDate.day) + DateFormatter.formatTwoDigits(birthDate.month) + String.valueOf(birthDate.year).substring(2);
        ServiceUrls.init();
        birthdayPin = input.text.equals(birthDateString);
      }
      if (birthdayPin) {
        ServiceUrls.init();
        actionCode = "WEEK PIN";
      }
    }

    return actionCode;
  }
}
