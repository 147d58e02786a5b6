/*
 * Shows the given dialog fragment through the given fragment manager. execute never calls proceed,
 * so no step or listener runs after it, and the base fragment field is never set here.
 */
package ch.galbevel.library.sequence;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public final class OpenDialogFragmentSequence extends GenericSequence implements Sequence {

    private FragmentManager fragmentManager;
    private DialogFragment dialogFragment;

    public OpenDialogFragmentSequence(FragmentManager fragmentManager, DialogFragment dialogFragment) {
        super();
        this.fragmentManager = fragmentManager;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final String getName() {
        return "OpenDialogFragmentSequence";
    }

    @Override
    public final void execute() {
        // "dialogFragment" is the tag the manager keeps for this dialog.
        dialogFragment.show(fragmentManager, "dialogFragment");
    }
}
