/*
 * A cancel button click dismisses the PIN dialog and then reports "CANCEL" to onPinComplete in
 * place of an entered PIN.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

public final class PinCancelButtonListener implements View.OnClickListener {
    final PinDialog pinDialog;

    public PinCancelButtonListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final void onClick(View view) {
        pinDialog.dialog.dismiss();
        pinDialog.onPinComplete("CANCEL");
    }
}
