/*
 * OK-button handler for MessageDialogFragment that hands the click to confirmAndDismiss, so the
 * action runs before the dialog is dismissed.
 */
package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;

final class MessageDialogOkListener implements DialogInterface.OnClickListener
{
    final MessageDialogFragment owner;

    MessageDialogOkListener(MessageDialogFragment fragment)
    {
        owner = fragment;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        owner.confirmAndDismiss();
    }
}
