/*
 * Negative-button handler for BirthdateDialog; a click only dismisses the dialog and changes
 * nothing else.
 */
package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;

final class BirthdateCancelListener implements DialogInterface.OnClickListener
{
    final BirthdateDialog owner;

    BirthdateCancelListener(BirthdateDialog birthdateDialog)
    {
        owner = birthdateDialog;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
