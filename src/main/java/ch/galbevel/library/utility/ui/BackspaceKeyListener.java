/*
 * Runs a given action when the delete key goes down on an empty phone-number slot.
 * PhoneNumberFragment passes a ClearFieldAction that names the previous slot.
 */
package ch.galbevel.library.utility.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import ch.galbevel.library.utility.Action;

final class BackspaceKeyListener implements View.OnKeyListener {

    private final PhoneNumberFragment owner;
    private EditText slot;
    private Action emptyHandler;

    public BackspaceKeyListener(PhoneNumberFragment owner, EditText slot, Action emptyHandler) {
        this.owner = owner;
        this.slot = slot;
        this.emptyHandler = emptyHandler;
    }

    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only ACTION_DOWN counts, so one press runs the action once rather than on both down and
        // up.
        boolean deleteEmpty = event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DEL;
        deleteEmpty = deleteEmpty && this.slot.getText().length() == 0;
        if (deleteEmpty) {
            this.emptyHandler.execute();
        }
        // Always returns false, so the key event still reaches the field's normal handling.
        return false;
    }
}
