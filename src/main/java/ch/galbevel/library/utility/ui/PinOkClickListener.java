/*
 * A dialog button click reports the fixed text "OK" to onPinComplete and only afterwards cancels
 * the PIN dialog.
 */
package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;

public final class PinOkClickListener implements DialogInterface.OnClickListener {
    final PinDialog pinDialog;

    public PinOkClickListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        pinDialog.onPinComplete("OK");
        pinDialog.dialog.cancel();
    }
}
