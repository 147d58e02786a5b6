/*
 * An Action that sets the constructor's button enabled each time execute runs and never disables
 * it.
 */
package ch.galbevel.library.utility;

import android.widget.Button;

public final class EnableButtonAction
    implements Action
{

    public EnableButtonAction(Button button)
    {
        this.button = button;
    }

    public final void execute()
    {
        button.setEnabled(true);
    }

    private Button button;
}
