package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * When the dialog appears, this asks for the system keyboard on the PIN field. With
 * SHOW_IMPLICIT the request is only a hint.
 */
public final class PinShowFocusListener implements DialogInterface.OnShowListener {
    final PinDialog pinDialog;

    public PinShowFocusListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ((InputMethodManager) pinDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(pinDialog.pinEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
