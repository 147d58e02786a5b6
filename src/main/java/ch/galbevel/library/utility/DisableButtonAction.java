/*
 * Action that disables the given button when executed; running it again leaves the button
 * disabled.
 */
package ch.galbevel.library.utility;

import android.widget.Button;

public final class DisableButtonAction
    implements Action
{

    public DisableButtonAction(Button button)
    {
        this.button = button;
    }

    public final void execute()
    {
        button.setEnabled(false);
    }

    private Button button;
}
