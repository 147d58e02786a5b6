/*
 * An EditText that wraps each input connection it would normally create in a
 * BackspaceInputConnection. The three constructors only pass their arguments on to EditText.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class TestEditText extends EditText{
  @Override 
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) { 
    return new BackspaceInputConnection(this, super.onCreateInputConnection(outAttrs));
  }  
  
  public TestEditText(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
  }

  public TestEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public TestEditText(Context context) {
      super(context);
  }


}
