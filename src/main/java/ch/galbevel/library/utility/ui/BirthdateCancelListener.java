package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;

final class BirthdateCancelListener implements DialogInterface.OnClickListener
{
    final BirthdateDialog owner;

    BirthdateCancelListener(BirthdateDialog birthdatedialog)
    {
        owner = birthdatedialog;
    }

    /**
     * Only closes the dialog. The date already stored in preferences stays.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
