/*
 * Shows one alert from a string resource through the fragment's host, then calls proceed with no
 * steps, so a listener set with setNext runs right after the message.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.library.notification.NotificationStyle;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.utility.ui.BaseFragment;

import java.util.LinkedHashMap;

public final class ShowMessageSequence extends GenericSequence implements Sequence {

    private int messageId;
    /**
     * The constructor always overwrites this default, so the style shown is whatever the caller
     * passes.
     */
    private transient NotificationStyle messageType = NotificationView.ALERT_STYLE;

    public ShowMessageSequence(BaseFragment fragment, int messageId, NotificationStyle messageType) {
        super();
        this.fragment = fragment;
        this.messageId = messageId;
        this.messageType = messageType;
    }

    @Override
    public final String getName() {
        return "ShowMessageSequence";
    }

    @Override
    public final void execute() {
        // The message is shown before proceed, so it appears before the listener runs.
        fragment.host.showScreen(messageId, messageType);

        // define the sequences to execute
        sequences.clear();
        sequenceIterator = sequences.iterator();

        // call the next step in the iterator
        proceed(new LinkedHashMap<String, Object>());
    }
}
