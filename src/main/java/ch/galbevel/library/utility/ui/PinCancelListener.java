package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * The cancel counterpart of the dismiss listener: it clears the shared flag and hides an
 * implicitly shown keyboard.
 */
public final class PinCancelListener implements DialogInterface.OnCancelListener {
    final PinDialog pinDialog;

    public PinCancelListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PinDialog.dialogShowing = false;
        ((InputMethodManager) pinDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(pinDialog.pinEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
