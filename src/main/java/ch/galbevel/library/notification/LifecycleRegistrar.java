package ch.galbevel.library.notification;

import android.app.Application;

/**
 * Called with the application when a notification queue is first created
 * for an activity (API level 14 and up).
 */
interface LifecycleRegistrar {
	/**
	 * Called each time a queue is created, so it may run many times.
	 */
	void register(Application application);
}
