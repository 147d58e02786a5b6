/*
 * Runs a sequence with no steps: proceed finds nothing to run and goes straight to the listener
 * set with setNext, if any, and every result code is ignored.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.library.utility.ui.BaseFragment;

import java.util.LinkedHashMap;

public final class EmptySequence extends GenericSequence implements Sequence {

    public EmptySequence(BaseFragment fragment) {
        super();
        this.fragment = fragment;

        // define the sequences to execute
        sequences.clear();
        // Built here so execute can call proceed at once, where hasNext is already false.
        sequenceIterator = sequences.iterator();
    }

    @Override
    public final String getName() {
        return "EmptySequence";
    }

    @Override
    public final void handleResult(String result) {
        // results are ignored
    }

    @Override
    public final void execute() {
        proceed(new LinkedHashMap<String, Object>());
    }
}
