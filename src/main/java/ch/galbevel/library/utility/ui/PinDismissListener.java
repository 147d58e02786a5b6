package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Clears the shared showing flag and hides the system keyboard. With HIDE_IMPLICIT_ONLY, a
 * keyboard the user opened explicitly stays open.
 */
public final class PinDismissListener implements DialogInterface.OnDismissListener {
    final PinDialog pinDialog;

    public PinDismissListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PinDialog.dialogShowing = false;
        ((InputMethodManager) pinDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(pinDialog.pinEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
