/*
 * Wraps an inflated message view together with the activity, display duration, priority and
 * animations that NotificationQueue reads when it shows and hides the view. make builds a
 * persistent notification styled by a NotificationStyle. dismiss hands the notification back to
 * its activity's queue for removal.
 */
package ch.galbevel.library.notification;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import ch.galbevel.resources.ColorResources;
import ch.galbevel.resources.LayoutResources;

/**
 * {@code NotificationView} is a non user-prompting view to display messages on 
 * top of active graphical application.
 */
public final class NotificationView {
	View view;
	/**
	 * Persistent views are detached from their parent on hide, while others are only set GONE.
	 * isShowing tests whichever of the two applies.
	 */
	boolean persistent;
	ViewGroup container;
	ViewGroup.LayoutParams layoutParams;
	public static final NotificationStyle ALERT_STYLE = new NotificationStyle(
		ColorResources.alert
	);
		
	public static final NotificationStyle OK_STYLE = new NotificationStyle(
		ColorResources.ok
	);
	
	public static final NotificationStyle CONFIRM_STYLE = new NotificationStyle(
		ColorResources.confirm	
	);
	
	public static final NotificationStyle INFO_STYLE = new NotificationStyle(
		ColorResources.info	
	);
	
	/**
	 * Milliseconds before the queue hides the notification; -1 keeps it shown until removed.
	 * Priority orders pending notifications, higher first, and defaults to 0.
	 */
	int durationMillis;
	int priority;
	public final Activity activity;
	/**
	 * Both animations must be set before queueing, because the queue starts them and reads their
	 * durations without null checks.
	 */
	public Animation showAnimation;
	public Animation hideAnimation;

	private NotificationView(Activity activity) {
		this.durationMillis = 7000;
		this.priority = 0;
		this.activity = activity;
	}
	
	/**
	 * Inflates the layout without a root, so layoutParams stays null until the queue supplies
	 * default params. The layout must contain a TextView with id android.R.id.message.
	 */
	public static NotificationView make(Activity activity, CharSequence text, NotificationStyle style, View.OnClickListener listener){
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View notificationLayout = inflater.inflate(LayoutResources.notification_layout, null);
		NotificationView notification = new NotificationView(activity);
		notificationLayout.setBackgroundResource(style.backgroundResource);
		notificationLayout.setClickable(true);
		TextView textView = (TextView)notificationLayout.findViewById(android.R.id.message);
		textView.setText(text);
		notification.view = notificationLayout;
		notification.durationMillis = style.duration;
		notification.persistent = true;
		notificationLayout.setOnClickListener(listener);
		return notification;
	}
	
	public final boolean isShowing() {
		boolean showing;
		if(this.persistent) {
			showing = this.view != null && this.view.getParent() != null;
		} else {
			showing = this.view.getVisibility() == View.VISIBLE;
		}
		return showing;
	}
	
	/**
	 * forActivity creates a queue if the activity has none. The removal does nothing if this
	 * notification was never queued there.
	 */
	public final void dismiss() {
		NotificationQueue notificationQueue = NotificationQueue.forActivity(this.activity);
		notificationQueue.remove(this);
	}
}
