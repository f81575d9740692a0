/*
 * Puts a drawable loaded by Glide into the badge image of the circle activity's detail binding. If
 * the drawable is a GifDrawable, it is also started, so an animated badge plays as soon as it
 * arrives. Clearing the load does nothing. A missing binding ends in an exception.
 */
package app.circle2;

import android.graphics.drawable.Drawable;

import app.binding.CircleDetailBinding;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.google.gson.internal.a_2;

public final class ActivityDrawableTarget extends CustomTarget<Drawable> {
    public final CircleActivity activity;

    public ActivityDrawableTarget(CircleActivity circleActivity) {
        this.activity = circleActivity;
    }

    /**
     * Nothing is undone when the load is cleared, so the badge ImageView keeps the last drawable
     * set on it.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = resource;
        CircleActivity circleActivity = this.activity;
        CircleDetailBinding circleDetailBinding = circleActivity.binding;
        if (circleDetailBinding != null) {
            circleDetailBinding.ivBadge.setImageDrawable(drawable);
            // animated badges loop forever
            if (drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) drawable;
                gifDrawable.setLoopCount(-1);
                gifDrawable.start();
            }
        } else {
            a_2.R("binding");
            // throw null raises a NullPointerException, so a load that finishes while binding is
            // null fails here.
            throw null;
        }
    }
}
