/*
 * Negative-button handler for ErrorDialog. It runs cancelAction when one is set; otherwise it
 * reports "CANCEL" through resultCallback.handleResult. Either way it then cancels the dialog.
 */
package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;

final class ErrorDialogCancelListener implements DialogInterface.OnClickListener
{
    final ErrorDialog owner;

    ErrorDialogCancelListener(ErrorDialog errorDialog)
    {
        owner = errorDialog;
    }

    public final void onClick(DialogInterface dialogInterface, int which)
    {
        if(owner.cancelAction != null)
        {
            owner.cancelAction.execute();
        }
        else
        {
            owner.resultCallback.handleResult("CANCEL");
        }

        owner.dialog.cancel();
    }
}
