/*
 * Positive-button handler for ErrorDialog. It cancels the dialog and then calls
 * resultCallback.execute(), not handleResult as the cancel path does.
 */
package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener
{
    final ErrorDialog owner;

    ErrorDialogOkListener(ErrorDialog errorDialog)
    {
        owner = errorDialog;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        owner.dialog.cancel();
        owner.resultCallback.execute();
    }
}
