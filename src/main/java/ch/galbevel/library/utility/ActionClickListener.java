/*
 * Runs the Sequence held in its public field each time the view is clicked, so the field must be
 * set before the first click.
 */
package ch.galbevel.library.utility;

import android.view.View;

import ch.galbevel.library.sequence.Sequence;

/**
 * Executes its sequence on each click.
 */
public final class ActionClickListener
    implements View.OnClickListener
{

    public Sequence sequence;

    public final void onClick(View view)
    {
        sequence.execute();
    }
}
