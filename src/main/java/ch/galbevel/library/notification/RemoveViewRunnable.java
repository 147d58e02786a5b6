/*
 * Detaches a view from the parent it was given when run. AnimationEndListener posts it, so the
 * removal happens after the hide animation's end callback.
 */
package ch.galbevel.library.notification;

import android.view.View;
import android.view.ViewGroup;

final class RemoveViewRunnable implements Runnable {
    final AnimationEndListener listener;
    final ViewGroup container;
    final View view;
    
    RemoveViewRunnable(AnimationEndListener listener, ViewGroup parent, View view) {
        this.listener = listener;
        this.container = parent;
        this.view = view;
    }
    
    @Override
    public final void run() {
        this.container.removeView(this.view);
    }
}
