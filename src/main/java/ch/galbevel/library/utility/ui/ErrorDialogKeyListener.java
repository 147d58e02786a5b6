/*
 * Key listener for ErrorDialog that consumes only the search and menu keys. Back and all other
 * keys go on to normal handling, so Back can still cancel the cancelable dialog.
 */
package ch.galbevel.library.utility.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ErrorDialogKeyListener implements DialogInterface.OnKeyListener
{
    final ErrorDialog owner;

    ErrorDialogKeyListener(ErrorDialog errorDialog)
    {
        owner = errorDialog;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_MENU;
    }
}
