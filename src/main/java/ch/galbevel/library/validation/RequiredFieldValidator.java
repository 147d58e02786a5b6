/*
 * Treats an EditText as valid when its trimmed text is non-empty, showing the valid icon in that
 * case and the clear icon otherwise. The constructor sizes both icons to a third of the field's
 * measured height and starts the field on the clear icon.
 */
package ch.galbevel.library.validation;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import ch.galbevel.resources.DrawableResources;

public final class RequiredFieldValidator implements Validator
{
  private EditText editText;
  private Context context;
  private Drawable validIcon;
  private Drawable clearIcon;
  public RequiredFieldValidator(final View view)
  {
    this.editText = (EditText)view;
    this.context = editText.getContext();
    this.validIcon = ContextCompat.getDrawable(context, DrawableResources.right);

    editText.measure(0,0);

    int drawableSize = editText.getMeasuredHeight() / 3;

    validIcon.setBounds(new Rect(0,0,drawableSize,drawableSize));

    this.clearIcon = ContextCompat.getDrawable(context, DrawableResources.icon_delete);
    clearIcon.setBounds(new Rect(0,0,drawableSize,drawableSize));
    editText.setCompoundDrawables(null, null, clearIcon, null);
  }

  @Override public final boolean isValid()
  {
    // Text made only of spaces is empty after trimming, so "   " fails.
    final Input input = new Input(editText.getText().toString());
    // The field is reset to the clear icon, so each call starts from the invalid look and only a
    // pass switches it.
    editText.setCompoundDrawables(null, null, clearIcon, null);

    boolean valid;
    if (org.apache.commons.lang.StringUtils.isEmpty(input.text)) {
      editText.setCompoundDrawables(null, null, clearIcon, null);
      valid = false;
    } else {
      editText.setCompoundDrawables(null, null, validIcon, null);
      valid = true;
    }
    return valid;
  }

  @Override public final EditText getEditText()
  {
    return editText;
  }
}
