/*
 * Glide listener for the image on IntroActivity. When the image is ready, it posts a kind-0
 * ShowSplashTask with the drawable and delay to the activity's handler, which shows the image and
 * starts the skip timer. Both callbacks return true, which tells Glide the event was handled, so
 * Glide never sets the image on the target itself. A failed load schedules nothing.
 */
package app.home;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.elrivan.bstage.browser.ui.main.IntroActivity;

public final class PlayerLoadListener implements RequestListener<Drawable> {
    public final IntroActivity activity;
    public final long delay;

    public PlayerLoadListener(IntroActivity activity, long j) {
        this.activity = activity;
        this.delay = j;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable result = (Drawable) resource;
        // The delay is passed on unchanged and becomes how long the image stays before the skip
        // message fires.
        this.activity.handler.post(new ShowSplashTask(this.activity, result, this.delay, 0));
        return true;
    }
}
