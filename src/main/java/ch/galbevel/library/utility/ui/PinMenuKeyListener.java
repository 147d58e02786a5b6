package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class PinMenuKeyListener implements DialogInterface.OnKeyListener {
    final PinDialog pinDialog;

    public PinMenuKeyListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    /**
     * Swallows search (84) and menu (82) presses. All other keys, back included, fall through to
     * the default handling.
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == 84) {
            return true;
        }
        if (i == 82) {
            return true;
        }
        return false;
    }
}
