/*
 * The confirm button dismisses the PIN dialog and passes whatever the field holds, even empty or
 * short, to onPinComplete.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

public final class PinConfirmClickListener implements View.OnClickListener {
    final PinDialog pinDialog;

    public PinConfirmClickListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final void onClick(View view) {
        pinDialog.dialog.dismiss();
        pinDialog.onPinComplete(pinDialog.pinEdit.getText().toString());
    }
}
