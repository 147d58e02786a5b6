/*
 * Pairs a background drawable resource with a fixed 7000 ms display duration, and
 * NotificationView.make copies both into each new notification.
 */
package ch.galbevel.library.notification;

import java.io.Serializable;

public final class NotificationStyle implements Serializable {
	final int duration;
	final int backgroundResource;
	
	public NotificationStyle(int backgroundResource) {
		this.duration = 7000;
		this.backgroundResource = backgroundResource;
	}

	@Override
	public final boolean equals(Object other) {
        boolean equals = false;
		if(other instanceof NotificationStyle) {
			NotificationStyle notificationStyle = (NotificationStyle)other;
			// Two styles are equal only when their durations and background resources both match.
			if(notificationStyle.duration == this.duration && notificationStyle.backgroundResource == this.backgroundResource) {
				equals = true;
			}
		}
		return equals;
	}
}
