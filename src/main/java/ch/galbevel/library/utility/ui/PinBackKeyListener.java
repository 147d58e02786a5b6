package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PinBackKeyListener implements DialogInterface.OnKeyListener {
    final PinDialog pinDialog;

    PinBackKeyListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Back (4) closes the dialog and reports "CANCEL", and returning true stops the default
        // back handling. Search and menu are swallowed.
        if (i == 4) {
            pinDialog.dialog.dismiss();
            pinDialog.onPinComplete("CANCEL");
            return true;
        } else if (i == 84) {
            return true;
        } else {
            if (i == 82) {
                return true;
            }
            return false;
        }
    }
}
