package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;

final class MessageDialogOkListener implements DialogInterface.OnClickListener
{
    final MessageDialogFragment owner;

    MessageDialogOkListener(MessageDialogFragment messagedialogfragment)
    {
        owner = messagedialogfragment;
    }

    /**
     * OK runs the fragment's action and then dismisses it, the same path that cancelling takes.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.confirmAndDismiss();
    }
}
