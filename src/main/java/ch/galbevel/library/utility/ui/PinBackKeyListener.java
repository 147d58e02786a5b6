package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PinBackKeyListener implements DialogInterface.OnKeyListener {
    final PinDialog pinDialog;

    PinBackKeyListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back closes the dialog and reports "CANCEL", and returning true stops the default
        // back handling. Search and menu are swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pinDialog.dialog.dismiss();
            pinDialog.onPinComplete("CANCEL");
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            return false;
        }
    }
}
