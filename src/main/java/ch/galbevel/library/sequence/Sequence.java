package ch.galbevel.library.sequence;

import android.app.Activity;
import android.content.Context;

import ch.galbevel.library.utility.ui.BaseFragment;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Interface for all sequence steps involved in app flow.
 */
public interface Sequence extends Serializable {
    /**
     * Executes the sequence step.
     */
    void execute();

    /**
     * Handles a result code of the sequence step.
     *
     * @param result result code
     */
    void handleResult(String result);

    /**
     * Continues to the next step.
     *
     * @param values field values
     */
    void proceed(LinkedHashMap values);

    /**
     * Sets the next step to be executed in the sequence.
     *
     * @param next the following step
     */
    void setNext(Sequence next);

    /**
     * Returns the context.
     */
    Context getContext();

    /**
     * Returns the name of the current sequence step.
     */
    String getName();

    /**
     * Returns the current activity.
     */
    Activity getActivity();

    /**
     * Returns the fragment the step belongs to.
     */
    BaseFragment getScreen();

    /**
     * Returns whether this is the last step.
     */
    boolean isLastStep();
}
