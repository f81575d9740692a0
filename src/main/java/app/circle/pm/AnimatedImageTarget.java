package app.circle.pm;

import android.graphics.drawable.Drawable;

import app.binding.MainScreenBinding;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity;

/**
 * Shows the loaded drawable in the activity's main image view, and starts it when it is an
 * GifDrawable.
 */
public final class AnimatedImageTarget extends SimpleTarget<Drawable> {
	public final PrivateMessageActivity activity;
	
	public AnimatedImageTarget(PrivateMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
		Drawable drawable = resource;
		((MainScreenBinding) this.activity.getBinding()).imgSelectedEmoticon.setImageDrawable(drawable);
		if(drawable instanceof GifDrawable) {
			GifDrawable animated = (GifDrawable) drawable;
			// Loop the animation indefinitely
			animated.setLoopCount(-1);
			animated.start();
		}
	}
}
