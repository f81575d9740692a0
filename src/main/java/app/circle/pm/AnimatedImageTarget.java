package app.circle.pm;

import android.graphics.drawable.Drawable;

import app.binding.MainScreenBinding;
import app.gif.AnimatedDrawable;
import app.target.ResourceTarget;
import app.transition.Transition;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity;

/**
 * Shows the loaded drawable in the activity's main image view, and starts it when it is an
 * AnimatedDrawable.
 */
public final class AnimatedImageTarget extends ResourceTarget {
	public final PrivateMessageActivity activity;
	
	public AnimatedImageTarget(PrivateMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResourceReady(Object resource, Transition transition) {
		// The cast expects a Drawable. Any other resource throws ClassCastException.
		Drawable drawable = (Drawable) resource;
		((MainScreenBinding) this.activity.getBinding()).imageView.setImageDrawable(drawable);
		if(drawable instanceof AnimatedDrawable) {
			AnimatedDrawable animated = (AnimatedDrawable) drawable;
			// Loop the animation indefinitely
			animated.setLoopCount(-1);
			animated.start();
		}
	}
}
