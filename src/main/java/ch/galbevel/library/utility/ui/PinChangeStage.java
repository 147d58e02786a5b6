/*
 * Numbers the three steps of the PIN change as FIRST 0, SECOND 1 and THIRD 2, in the order they
 * are taken.
 */
package ch.galbevel.library.utility.ui;

/**
 * The steps of PinChangeFragment: current PIN, new PIN, confirmation. FIRST is 0, the value a new
 * fragment's stage starts with.
 */
final class PinChangeStage {
    static final int FIRST = 0;
    static final int SECOND = 1;
    static final int THIRD = 2;

    private PinChangeStage() {
    }
}
