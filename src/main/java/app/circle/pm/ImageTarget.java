package app.circle.pm;

import android.graphics.drawable.Drawable;

import app.binding.MainScreenBinding;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity;

/**
 * Shows the loaded drawable in the activity's secondary image view.
 */
public final class ImageTarget extends SimpleTarget {
	public final PrivateMessageActivity activity;
	
	public ImageTarget(PrivateMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResourceReady(Object resource, Transition transition) {
		Drawable drawable = (Drawable) resource;
		
		// Any Throwable while setting the drawable is caught and dropped, so it never reaches the
		// caller.
		try {
			((MainScreenBinding) this.activity.getBinding()).imageViewSecondary.setImageDrawable(drawable);
		} catch (Throwable ignored) {
		}
	}
}
