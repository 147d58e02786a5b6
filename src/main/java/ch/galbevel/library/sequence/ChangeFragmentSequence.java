/*
 * Switches the host of the source screen to the target screen and reports itself as not being the
 * last step.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.library.utility.ui.BaseFragment;

/**
 * Handles changing the current fragment to a different screen.
 */
public final class ChangeFragmentSequence extends GenericSequence implements Sequence {
    /**
     * Transient, so neither screen is kept when the step is serialized; a deserialized copy has
     * both fields null.
     */
    private transient BaseFragment sourceScreen;
    private transient BaseFragment targetScreen;

    public ChangeFragmentSequence(BaseFragment sourceScreen, BaseFragment targetScreen) {
        super();
        this.sourceScreen = sourceScreen;
        this.targetScreen = targetScreen;
    }

    @Override
    public final void execute() {
        sourceScreen.host.showFragment(targetScreen);
    }

    @Override
    public final String getName() {
        return "ChangeFragmentSequence";
    }

    @Override
    public final boolean isLastStep() {
        return false;
    }
}
