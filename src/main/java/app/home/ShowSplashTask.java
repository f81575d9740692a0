/*
 * Runnable whose kind chooses between two jobs. Kind 0 puts a drawable on the intro screen, starts
 * it if it animates, schedules the skip message after the delay and fades the image in over 400
 * ms. Any other kind passes a first-rendered-frame event to a video renderer listener. The target
 * and payload are untyped, so each caller must supply the types its kind casts to.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import android.graphics.drawable.Animatable;
import app.binding.SplashBinding;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import com.elrivan.bstage.browser.ui.main.IntroActivity;

public final class ShowSplashTask implements Runnable {
    public final int kind;

    public final Object payload;
    public final Object target;
    public final long delay;

    public ShowSplashTask(Object obj, Object obj2, long j, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.delay = j;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long delay = this.delay;
        Object payload = this.payload;
        Object obj = this.target;
        // Kind 0 needs an IntroActivity target and a Drawable payload; other kinds need the
        // player's VideoRendererEventListener as target.
        switch (kind) {
            case 0:
                {
                    IntroActivity introActivity = (IntroActivity) obj;
                    Drawable drawable = (Drawable) payload;
                    com.google.gson.internal.a_2.n(introActivity, "this$0");
                    SplashBinding splashBinding1 = introActivity.binding;
                    if (splashBinding1 == null) {
                        com.google.gson.internal.a_2.R("binding");
                        throw null;
                    }
                    splashBinding1.ivAdvertise.setImageDrawable(drawable);
                    // GifDrawable also implements Animatable, so both branches end in start(). A
                    // still image skips both.
                    if (drawable instanceof GifDrawable) {
                        ((GifDrawable) drawable).start();
                    } else if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                    Handler handler = introActivity.splashHandler;
                    if (handler == null) {
                        com.google.gson.internal.a_2.R("splashHandler");
                        throw null;
                    }
                    // When MSG_SKIP arrives, SplashHandler cancels any pending MSG_NAVIGATE and
                    // runs the finish action, so delay sets how long the image stays on screen.
                    handler.sendEmptyMessageDelayed(introActivity.MSG_SKIP, delay);
                    AnimationSet animationSet = new AnimationSet(true);
                    // fillAfter keeps the view at full opacity after the 400 ms fade ends.
                    animationSet.setFillAfter(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(400L);
                    animationSet.addAnimation(alphaAnimation);
                    // binding is read again and checked the same way before the fade starts.
                    SplashBinding splashBinding1_2 = introActivity.binding;
                    if (splashBinding1_2 != null) {
                        splashBinding1_2.ivAdvertise.startAnimation(animationSet);
                        return;
                    } else {
                        com.google.gson.internal.a_2.R("binding");
                        throw null;
                    }
                }
            default:
                {
                    // The player's video listener hears of the first rendered frame: the output
                    // (payload) and its render time (delay). The player passes it on to its
                    // analytics collector, and to its listeners when payload is its current video
                    // output.
                    ((VideoRendererEventListener) obj).onRenderedFirstFrame(payload, delay);
                    return;
                }
        }
    }
}
