/*
 * Checks that an EditText's trimmed text has at least a given number of characters. The field's
 * end drawable switches between the clear and valid icons to match the result.
 */
package ch.galbevel.library.validation;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import ch.galbevel.resources.DrawableResources;

public final class MinLengthValidator implements Validator
{
  private EditText editText;
  private int minLength = 6;

  private final Drawable validIcon;
  private final Drawable clearIcon;
  private Context context;

  /**
   * Sizes both icons to a third of the measured field height and starts the field on the clear
   * icon; only the public constructor can call it.
   */
  private MinLengthValidator(final View view)
  {
    this.editText = (EditText)view;
    this.context = editText.getContext();
    this.validIcon = ContextCompat.getDrawable(context, DrawableResources.right);

    editText.measure(0,0);

    int dim = editText.getMeasuredHeight() / 3;

    validIcon.setBounds(new Rect(0,0,dim,dim));

    this.clearIcon = ContextCompat.getDrawable(context, DrawableResources.icon_delete);
    clearIcon.setBounds(new Rect(0,0,dim,dim));
    editText.setCompoundDrawables(null, null, clearIcon, null);
  }

  public MinLengthValidator(final View view, final int minLengthParam)
  {
    this(view);
    minLength = minLengthParam;
  }

  @Override public final boolean isValid()
  {
    // Appending to an empty string turns the Editable into a String before Input trims it.
    final Input input = new Input(editText.getText() + "");
    editText.setCompoundDrawables(null, null, clearIcon, null);

    boolean valid = false;

    if (org.apache.commons.lang.StringUtils.isEmpty(input.text)) {
      editText.setCompoundDrawables(null, null, clearIcon, null);
    } else {
      // With a minimum of 6, " abc12 " trims to five characters and fails.
      if (!input.hasMinLength(minLength)) {
        editText.setCompoundDrawables(null, null, clearIcon, null);
      } else {
        editText.setCompoundDrawables(null, null, validIcon, null);
        valid = true;
      }
    }

    return valid;
  }

  @Override public final EditText getEditText()
  {
    return editText;
  }
}
