package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class PinKeyFilterListener implements DialogInterface.OnKeyListener {
    final PinDialog pinDialog;

    public PinKeyFilterListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Consumes the search (84) and menu (82) keys so they do nothing while the dialog is open.
        // Every other key passes on.
        if (i == 84) {
            return true;
        }
        if (i == 82) {
            return true;
        }
        return false;
    }
}
