/*
 * Finishes hiding a notification once its hide animation ends. NotificationQueue sets it as the
 * listener on the notification's hideAnimation.
 */
package ch.galbevel.library.notification;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    /**
     * The notification whose view is being hidden.
     */
    private final NotificationView notification;
    
    private AnimationEndListener(NotificationView notification) {
        this.notification = notification;
    }
    
    /**
     * The byte argument is ignored, and this just delegates to the private constructor.
     */
    AnimationEndListener(NotificationView notification, byte unused) {
        this(notification);
    }
    
    @Override
    public final void onAnimationEnd(Animation animation){
    	NotificationView notification = this.notification;
    	View view = notification.view;
		// A persistent view is detached by posting the removal to its parent, so the removal runs
		// after this callback returns. Any other view stays attached but GONE, which isShowing
		// reads as hidden.
		if(notification.persistent) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.post(new RemoveViewRunnable(this, parent, view));
			}
		} else {
			view.setVisibility(View.GONE);
		}
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation){}
    
    @Override
    public final void onAnimationStart(Animation animation){}

}
