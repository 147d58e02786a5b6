/*
 * Checks that a password and its confirmation are both at least six trimmed characters long and
 * identical, and marks each field with the clear or valid icon. Both fields share the two
 * drawables, which are sized from the first field's height. Unlike the other validators, this
 * constructor attaches no icon, so the fields show none until isValid first runs.
 */
package ch.galbevel.library.validation;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import ch.galbevel.resources.DrawableResources;

public final class PasswordConfirmValidator implements Validator
{
  private EditText firstField;
  private EditText secondField;

  private Drawable validIcon;
  private Drawable clearIcon;

  public PasswordConfirmValidator(final View first, final View second)
  {
    this.firstField = (EditText)first;
    this.secondField = (EditText)second;
    this.validIcon = ContextCompat.getDrawable(firstField.getContext(), DrawableResources.right);

    // Icons take a third of the measured field height, as in the other validators.
    firstField.measure(0,0);

    int dim = firstField.getMeasuredHeight() / 3;

    validIcon.setBounds(new Rect(0,0,dim,dim));

    this.clearIcon = ContextCompat.getDrawable(firstField.getContext(), DrawableResources.icon_delete);
    clearIcon.setBounds(new Rect(0,0,dim,dim));
  }

  /**
   * Sets one field's icon from that field's own trimmed text and from the raw match of both
   * fields.
   */
  private void updateIcon(final Input input, final EditText editText)
  {
    editText.setCompoundDrawables(null, null, clearIcon, null);

    if (org.apache.commons.lang.StringUtils.isEmpty(input.text)) {
      editText.setCompoundDrawables(null, null, clearIcon, null);
    } else {
      if (!input.hasMinLength(6)) {
        editText.setCompoundDrawables(null, null, clearIcon, null);
      } else {
        if (!matches()) {
          editText.setCompoundDrawables(null, null, clearIcon, null);
        } else {
          editText.setCompoundDrawables(null, null, validIcon, null);
        }
      }
    }
  }

  private boolean matches()
  {
    // Compares the untrimmed texts, so "secret1 " and "secret1" differ even though both pass the
    // length check.
    return firstField.getText().toString().equals(secondField.getText().toString());
  }

  @Override public final boolean isValid()
  {
    final Input input1 = new Input(firstField.getText() + "");
    final Input input2 = new Input(secondField.getText() + "");

    // Both fields are updated on every call, so editing one field refreshes the other field's icon
    // too.
    updateIcon(input1, firstField);
    updateIcon(input2, secondField);

    return !org.apache.commons.lang.StringUtils.isEmpty(input1.text) && !org.apache.commons.lang.StringUtils.isEmpty(input2.text) && input1.hasMinLength(6) && input2.hasMinLength(6) && matches();
  }

  @Override public final EditText getEditText()
  {
    return firstField;
  }
}
