/*
 * Dismiss listener that clears ErrorDialog's shared showing flag, whichever way the dialog was
 * closed, including after a cancel.
 */
package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;

final class ErrorDialogOnDismissListener implements DialogInterface.OnDismissListener
{
    final ErrorDialog owner;

    ErrorDialogOnDismissListener(ErrorDialog errorDialog)
    {
        owner = errorDialog;
    }

    public final void onDismiss(DialogInterface dialogInterface)
    {
        ErrorDialog.errorDialogShowing = false;
    }
}
