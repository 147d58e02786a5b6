/*
 * Wraps an input connection so that an input method's request to delete exactly one character
 * before the cursor reaches the field as a delete key press followed by a release, not as a direct
 * text edit. Every other deletion request and every key event goes on to the wrapped target
 * unchanged.
 */
package ch.galbevel.library.utility.ui;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

final class BackspaceInputConnection extends InputConnectionWrapper {
    
    final TestEditText		text; 
    
    public BackspaceInputConnection(TestEditText textField, InputConnection target) {
        // Passing true makes the wrapper mutable, so its target can be replaced later.
        super(target, true);
        text = textField;
    }
    
    /**
     * Returns true only when both key events are accepted; if the down event is refused, && skips
     * sending the up event.
     */
    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        
        // deleteSurroundingText(1, 0) is treated as a backspace and sent as key events
        if (beforeLength == 1 && afterLength == 0) {
            // backspace
            return sendKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
    
    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DEL:
                    break;
                default:
                    break;
            }
        }
        
        return super.sendKeyEvent(event);
    }
}
