/*
 * Cancel listener that clears ErrorDialog's shared showing flag. An Android dialog that is
 * cancelled is also dismissed, so clearing twice does no harm.
 */
package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;

final class ErrorDialogOnCancelListener implements DialogInterface.OnCancelListener
{
    final ErrorDialog owner;

    ErrorDialogOnCancelListener(ErrorDialog errorDialog)
    {
        owner = errorDialog;
    }

    public final void onCancel(DialogInterface dialogInterface)
    {
        ErrorDialog.errorDialogShowing = false;
    }
}
