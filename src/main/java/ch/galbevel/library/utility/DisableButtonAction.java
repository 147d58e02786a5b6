package ch.galbevel.library.utility;

import android.widget.Button;

public final class DisableButtonAction
    implements Action
{

    public DisableButtonAction(Button button1)
    {
        button = button1;
    }

    public final void execute()
    {
        button.setEnabled(false);
    }

    private Button button;
}
