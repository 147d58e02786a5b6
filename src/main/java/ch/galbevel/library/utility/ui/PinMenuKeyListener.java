package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class PinMenuKeyListener implements DialogInterface.OnKeyListener {
    final PinDialog pinDialog;

    public PinMenuKeyListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    /**
     * Swallows search and menu presses. All other keys, back included, fall through to
     * the default handling.
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }
}
