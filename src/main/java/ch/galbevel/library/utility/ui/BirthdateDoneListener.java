/*
 * Done-button handler from BirthdateDialog's one-step flow; it dismisses the dialog first and then
 * runs the sequence it was given.
 */
package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;
import ch.galbevel.library.sequence.Sequence;

final class BirthdateDoneListener implements DialogInterface.OnClickListener
{
    final BirthdateDialog owner;
    final Sequence callback;

    BirthdateDoneListener(BirthdateDialog birthdateDialog, Sequence sequence)
    {
        owner = birthdateDialog;
        callback = sequence;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        callback.execute();
    }
}
