/*
 * Shows an activity's notifications one at a time, highest priority first, by posting messages to
 * itself as an Android Handler. Queues are kept per activity in a static weak map. A show message
 * attaches and animates the head of pending. It then either schedules a hide message after the
 * notification's duration or, for untimed notifications, moves it to displayed. Removing a
 * notification cancels its messages, drops it from both queues, plays its hide animation and posts
 * a show-next message that peeks at pending again.
 */
package ch.galbevel.library.notification;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.WeakHashMap;

public final class NotificationQueue extends Handler implements Comparator {
	private static LifecycleRegistrar lifecycleRegistrar;
	/**
	 * Weak keys let an activity be collected despite its entry. The map is created lazily inside
	 * the synchronized forActivity.
	 */
	private static WeakHashMap queuesByActivity;
	/**
	 * The notifications waiting to be shown, highest priority first.
	 */
	public final Queue pending = new PriorityQueue(1, this);
	
	/**
	 * Notifications shown without a duration, which stay until they are removed.
	 */
	private final Queue displayed;

	private NotificationQueue() {
		this.displayed = new LinkedList();
	}
	
	/**
	 * A new queue is a Handler bound to the calling thread's Looper, so this must be called on a
	 * thread that has one, normally the main thread. On API 14+, creating a queue also registers
	 * the activity's application.
	 */
	public static synchronized NotificationQueue forActivity(Activity activity) {
		if (queuesByActivity == null) {
			queuesByActivity = new WeakHashMap(1);
		}
		NotificationQueue notificationQueue = (NotificationQueue) queuesByActivity.get(activity);
		if (notificationQueue == null) {
			notificationQueue = new NotificationQueue();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (lifecycleRegistrar == null) {
					lifecycleRegistrar = new ActivityLifecycleRegistrar();
				}
				lifecycleRegistrar.register(activity.getApplication());
			}
			queuesByActivity.put(activity, notificationQueue);
		}
		return notificationQueue;
	}

    private static void collectShowing(Collection notifications, Collection result) {
    	Iterator notificationsIter = notifications.iterator();
    	while(notificationsIter.hasNext()) {
    		NotificationView notification = (NotificationView)notificationsIter.next();
            if (notification.isShowing()) {
                result.add(notification);
            }
    	}
    }
    
	/**
	 * Cancels every pending message and animates out each showing notification once, since the
	 * HashSet merges one found in both queues. It then clears both queues, so notifications not
	 * yet shown are dropped without animation.
	 */
	static synchronized void removeForActivity(Activity activity) {
		if (queuesByActivity != null) {
			NotificationQueue notificationQueue = (NotificationQueue)queuesByActivity.remove(activity);
			if (notificationQueue != null) {
				notificationQueue.removeMessages(794631);
				notificationQueue.removeMessages(-1040157475);
				notificationQueue.removeMessages(-1040155167);
				Collection result = new HashSet();
				collectShowing(notificationQueue.pending, result);
				collectShowing(notificationQueue.displayed, result);
				Iterator resultIter = result.iterator();
                while(resultIter.hasNext()) {
                	NotificationView notification = (NotificationView)resultIter.next();
                    notificationQueue.remove(notification);
                }
				notificationQueue.pending.clear();
				notificationQueue.displayed.clear();
			}
		}
	}

	/**
	 * Only remove calls this, after taking the notification out of both queues, so the nested
	 * remove does nothing. The hide animation runs only on an attached view, but show-next is
	 * posted either way.
	 */
	private void animateOut(NotificationView notification) {
		remove(notification);
		View view = notification.view;
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			notification.hideAnimation.setAnimationListener(new AnimationEndListener(notification, (byte)0));
			view.clearAnimation();
			view.startAnimation(notification.hideAnimation);
		}
		this.sendMessage(this.obtainMessage(794631));
	}

	/**
	 * Leaves the head in pending. If the head is already showing and has a duration, show-next is
	 * retried after that duration plus both animation lengths, e.g. 7000 + 300 + 300 = 7600 ms.
	 */
	public final void showNext() {
		if (!this.pending.isEmpty()) {
			NotificationView notification = (NotificationView)this.pending.peek();
			if (!notification.isShowing()) {
				Message message = this.obtainMessage(-1040157475);
				message.obj = notification;
				this.sendMessage(message);
			} else {
				int durationMillis = notification.durationMillis;
				if (durationMillis != -1) {
					this.sendMessageDelayed(
						this.obtainMessage(794631), 
						durationMillis + notification.showAnimation.getDuration() + notification.hideAnimation.getDuration()
					);
				}
			}
		}
	}
	
	/**
	 * A notification in neither queue is ignored, so a second call for the same one does nothing.
	 */
	final void remove(NotificationView notification) {
		if (this.pending.contains(notification) || this.displayed.contains(notification)) {
			this.removeMessages(794631, notification);
			this.removeMessages(-1040157475, notification);
			this.removeMessages(-1040155167, notification);
			this.pending.remove(notification);
			this.displayed.remove(notification);
			this.animateOut(notification);
		}
	}

	@Override
	public final void handleMessage(Message message){
		switch (message.what) {
			case -1040157475:
				NotificationView notification = (NotificationView)message.obj;
				View view = notification.view;
				// Hidden non-persistent views are still attached, only GONE. They therefore skip
				// re-adding and just animate and turn visible again.
				if (view.getParent() == null) {
					ViewGroup container = notification.container;
					// Default params fill the parent's width and wrap the content's height, and
					// they are stored for later shows.
					if (notification.layoutParams == null) {
						notification.layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					ViewGroup.LayoutParams params = notification.layoutParams;
					if (container != null) {
						container.addView(view, params);
					} else {
						Activity activity = notification.activity;
						activity.addContentView(view, params);
					}
				}
				view.clearAnimation();
				view.startAnimation(notification.showAnimation);
				if (view.getVisibility() != View.VISIBLE) {
					view.setVisibility(View.VISIBLE);
				}
				int durationMillis = notification.durationMillis;
				// Timed notifications stay at the head of pending until their hide message. Untimed
				// ones move from pending into displayed.
				if (durationMillis != -1) {
					// The hide message fires durationMillis after the show animation starts.
					Message postedDelayed = this.obtainMessage(-1040155167);
					postedDelayed.obj = notification;
					this.sendMessageDelayed(postedDelayed, durationMillis);
				} else {
					this.pending.remove(notification);
					this.displayed.add(notification);
				}
				break;
			case -1040155167:
				this.remove((NotificationView) message.obj);
				break;
			case 794631:
				this.showNext();
				break;
			default:
				super.handleMessage(message);
		}
	}
	
    @Override
    public final int compare(Object o1, Object o2) {
    	NotificationView notification1 = (NotificationView)o1;
    	NotificationView notification2 = (NotificationView)o2;
    	int priority1 = notification1.priority;
    	int priority2 = notification2.priority;
    	int compare;
    	if(priority1 < priority2) {
    		compare = 1;
    	} else if(priority1 == priority2){
    		compare = 0;
    	} else {
    		compare = -1;
    	}
    	return compare;
    }
}
