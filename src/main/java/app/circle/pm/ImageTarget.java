/*
 * Glide target that puts each loaded drawable into the background image view of the private
 * message activity's main screen binding.
 */
package app.circle.pm;

import android.graphics.drawable.Drawable;

import app.binding.MainScreenBinding;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity;

/**
 * Shows the loaded drawable as the activity's background image.
 */
public final class ImageTarget extends SimpleTarget<Drawable> {
	public final PrivateMessageActivity activity;
	
	public ImageTarget(PrivateMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
		Drawable drawable = resource;
		
		// Any Throwable from reading the binding or setting the drawable is caught and dropped, so
		// a failed update of this view never leaves this callback.
		try {
			((MainScreenBinding) this.activity.getBinding()).imgBackground.setImageDrawable(drawable);
		} catch (Throwable ignored) {
		}
	}
}
