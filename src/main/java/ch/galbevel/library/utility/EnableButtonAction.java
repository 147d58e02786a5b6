package ch.galbevel.library.utility;

import android.widget.Button;

public final class EnableButtonAction
    implements Action
{

    public EnableButtonAction(Button button1)
    {
        button = button1;
    }

    public final void execute()
    {
        button.setEnabled(true);
    }

    private Button button;
}
