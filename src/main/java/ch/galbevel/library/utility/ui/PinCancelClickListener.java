/*
 * A dialog button click cancels the PIN dialog, which also runs any cancel listener set on it, and
 * then reports "CANCEL" to onPinComplete.
 */
package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;

public final class PinCancelClickListener implements DialogInterface.OnClickListener {
    final PinDialog pinDialog;

    public PinCancelClickListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        pinDialog.dialog.cancel();
        pinDialog.onPinComplete("CANCEL");
    }
}
