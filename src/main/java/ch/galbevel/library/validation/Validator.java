/*
 * Common contract of the field checks; getEditText may return null.
 */
package ch.galbevel.library.validation;

import android.widget.EditText;

public interface Validator
{
  boolean isValid();
  EditText getEditText();
}
