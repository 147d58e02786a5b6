package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class PinKeyFilterListener implements DialogInterface.OnKeyListener {
    final PinDialog pinDialog;

    public PinKeyFilterListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Consumes the search and menu keys so they do nothing while the dialog is open.
        // Every other key passes on.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }
}
