/*
 * Text watcher that spreads digit entry across consecutive fields. When the watched field holds
 * exactly segmentLength characters, its last character moves to the next field, focus follows it,
 * and the current field is disabled. A one-character deletion at offset 0 passes the whole text to
 * the validator action, and any other change passes it to the completion action. Only
 * onTextChanged does any work.
 */
package ch.galbevel.library.utility.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import ch.galbevel.library.configuration.SupercardUrls;
import ch.galbevel.library.utility.NoOpAction;

public final class DigitFieldWatcher implements TextWatcher {
    
    private EditText currentField;
    private EditText nextField;
    /**
     * The exact length that triggers the move to nextField; a longer text, such as one that was
     * pasted, does not trigger it.
     */
    private int segmentLength = 3;
    /**
     * Receives the full text after each change that is neither a backspace nor a filled segment.
     */
    private ValidatedAction completionListener;
    private ValidatedAction validator;
    
    /**
     * segmentLength is 3 here, with a validator built from AcceptAllValidator and a no-op
     * action.
     */
    public DigitFieldWatcher(ValidatedAction completionListener, EditText currentField, EditText nextField) {

        this.completionListener  = completionListener;
        this.validator = new ValidatedAction (new AcceptAllValidator(), new NoOpAction());
        this.currentField = currentField;
        this.nextField = nextField;
        this.segmentLength = 3;
    }
    
    /**
     * Leaves both fields null and segmentLength at 3, while onTextChanged dereferences the fields
     * once the text is 3 characters long.
     */
    public DigitFieldWatcher (ValidatedAction completionListener, ValidatedAction validator) {
        this.completionListener  = completionListener;
        this.validator = validator;
    }
    
    public DigitFieldWatcher (ValidatedAction completionListener, ValidatedAction validator, EditText currentField, EditText nextField, int segmentLength) {
        this.completionListener  = completionListener;
        this.validator = validator;
        this.currentField = currentField;
        this.nextField = nextField;
        this.segmentLength = segmentLength;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) { 
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change counts as a backspace only when one character is removed at offset 0; start 2
        // with before 1 is handled as an ordinary change.
        boolean isBackspace = start == 0 && before == 1;

        String curText = s.toString();
        new StringBuilder("text: ").append(s).append(", start: ").append(start).append(", before: ")
                .append(before).append(", count: ").append(count);
        SupercardUrls.log();
        SupercardUrls.log();
        if(isBackspace) {
            validator.execute(s.toString());
        }else if(curText.length() == segmentLength) {
            // Example with segmentLength 3: typing into "12" gives "123", substring(2, 3) sends
            // "3" to nextField, and the current field is reset to "12".
            nextField.setEnabled(true);
            //Move the character at the length position to the beginning of the nextField.
            new StringBuilder("currentText.substring(").append(segmentLength - 1).append(",").append(segmentLength).append("): ")
                    .append(curText.substring(segmentLength - 1 , segmentLength ));
            SupercardUrls.log();
            nextField.setText(curText.substring(segmentLength - 1 , segmentLength ));
            //Focus the next field.
            nextField.requestFocus();
            //Disable the current field
            currentField.setEnabled(false);
            //Set the text to without the last character
            currentField.removeTextChangedListener(this);
            // The watcher is detached around this setText so that shortening the field does not
            // call onTextChanged again and rerun this logic on "12".
            currentField.setText(curText.substring(0, segmentLength - 1 ));
            currentField.addTextChangedListener(this);
            //Trigger a click so that focus is attracted.
            nextField.performClick();
            //Set the cursor position of the text in the field.
            nextField.setSelection(1);
        }else {
            completionListener.execute(s.toString());
        } 
        
        
    }
    
}
