/*
 * Checks that an EditText holds exactly four digits after trimming and shows the result as the
 * field's end drawable. The clear icon shows while the text is invalid and the valid icon once it
 * passes.
 */
package ch.galbevel.library.validation;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import ch.galbevel.resources.DrawableResources;

public final class DigitsValidator implements Validator
{
  private EditText editText;
  private Context context;
  private Drawable validIcon;
  private Drawable clearIcon;
  public DigitsValidator(final View view)
  {
    this.editText = (EditText)view;
    this.context = editText.getContext();
    this.validIcon = ContextCompat.getDrawable(context, DrawableResources.right);

    // Measuring with zero specs, which mean unspecified, gives a height before layout has run, so
    // the icons can be sized here in the constructor.
    editText.measure(0,0);

    int drawableSize = editText.getMeasuredHeight() / 3;

    // setCompoundDrawables uses each drawable's own bounds, so the bounds must be set first; a 90
    // px field gives 30 px icons.
    validIcon.setBounds(new Rect(0,0,drawableSize,drawableSize));

    this.clearIcon = ContextCompat.getDrawable(context, DrawableResources.icon_delete);
    clearIcon.setBounds(new Rect(0,0,drawableSize,drawableSize));
    editText.setCompoundDrawables(null, null, clearIcon, null);
  }

  @Override public final boolean isValid()
  {
    final Input input = new Input(editText.getText().toString());
    // The clear icon is set first so that each call starts from the invalid look.
    editText.setCompoundDrawables(null, null, clearIcon, null);

    if (org.apache.commons.lang.StringUtils.isEmpty(input.text)) {
      editText.setCompoundDrawables(null, null, clearIcon, null);
      return false;
    } else {
      boolean allDigits = true;

      for (int i=0; i<input.text.length(); i++) {
        if (allDigits) {
          // The loop stops at the first non-digit, and Character.isDigit also accepts non-ASCII
          // digits. "12a4" fails here, while " 0042 " passes after trimming.
          allDigits = Character.isDigit(input.text.charAt(i));
        } else {
          break;
        }
      }

      if (!allDigits) {
        editText.setCompoundDrawables(null, null, clearIcon, null);
        return false;
      } else {
        boolean hasCorrectLength = input.text.length() == 4;

        if (!hasCorrectLength) {
          editText.setCompoundDrawables(null, null, clearIcon, null);
          return false;
        } else {
          editText.setCompoundDrawables(null, null, validIcon, null);
          return true;
        }
      }
    }
  }

  @Override public final EditText getEditText()
  {
    return editText;
  }
}
