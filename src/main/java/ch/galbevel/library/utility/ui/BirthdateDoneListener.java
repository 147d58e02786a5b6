package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;
import ch.galbevel.library.sequence.Sequence;

final class BirthdateDoneListener implements DialogInterface.OnClickListener
{
    final BirthdateDialog owner;
    final Sequence callback;

    BirthdateDoneListener(BirthdateDialog birthdatedialog, Sequence sequence)
    {
        owner = birthdatedialog;
        callback = sequence;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Dismisses before running the callback, so the next step starts with the picker closed.
        dialoginterface.dismiss();

        callback.execute();
    }
}
