/*
 * Holds a sequence together with the list of items that a PIN step concerns; enabled starts as
 * true on construction.
 */
package ch.galbevel.library.pin;

import ch.galbevel.library.sequence.Sequence;

import java.util.List;

public final class PinRequest {
    public boolean enabled;
    public List items;
    public Sequence state;

    public PinRequest(Sequence sequence, List items) {
        this.state = sequence;
        this.items = items;
        this.enabled = true;
    }
}
