/*
 * Subscribes itself to the activity lifecycle callbacks of each application handed to register.
 * When any activity of that application is destroyed, it passes the activity to
 * NotificationQueue.removeForActivity. The WeakHashMap serves as a set of applications already
 * subscribed, so two register calls with one application subscribe once, and its weak keys do not
 * keep an application reachable. The other lifecycle callbacks do nothing.
 */
package ch.galbevel.library.notification;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.WeakHashMap;

/**
 * Registers itself once with each application, and drops an activity's notifications when the
 * activity is destroyed.
 */
final class ActivityLifecycleRegistrar implements LifecycleRegistrar, Application.ActivityLifecycleCallbacks {
	/**
	 * The applications registered with, keyed weakly.
	 */
	private final WeakHashMap registered = new WeakHashMap(1);

	@Override
	public final void register(Application application) {
		if (!registered.containsKey(application)) {
			application.registerActivityLifecycleCallbacks(this);
			// Only the key's presence is checked, so null serves as the value.
			registered.put(application, null);
		}
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
		NotificationQueue.removeForActivity(activity);
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public final void onActivityStarted(Activity activity) {
	}

	@Override
	public final void onActivityResumed(Activity activity) {
	}

	@Override
	public final void onActivityPaused(Activity activity) {
	}

	@Override
	public final void onActivityStopped(Activity activity) {
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
