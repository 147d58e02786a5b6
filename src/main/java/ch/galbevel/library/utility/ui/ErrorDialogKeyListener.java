package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ErrorDialogKeyListener implements DialogInterface.OnKeyListener
{
    final ErrorDialog owner;

    ErrorDialogKeyListener(ErrorDialog errordialog)
    {
        owner = errordialog;
    }

    /**
     * Returning true consumes Search and Menu so the dialog never sees them. Other keys pass
     * through.
     */
    public final boolean onKey(DialogInterface dialogInterface, int keycode, KeyEvent keyevent)
    {
        return keycode == KeyEvent.KEYCODE_SEARCH || keycode == KeyEvent.KEYCODE_MENU;
    }
}
