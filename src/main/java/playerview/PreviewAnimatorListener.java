/*
 * Animation listener for a video player view that hides one pair of views, picked by the action
 * code, when an animation ends. Code 0 hides pre and tvPre10, and any other code hides next and
 * tvNext10. The start, repeat and cancel callbacks only pass the animation to a_2.n and change
 * nothing in the view.
 */
package playerview;

import android.animation.Animator;
import android.view.View;

import com.elrivan.bstage.browser.ui.circle.view.VideoUiPlayerView;

import com.google.gson.internal.a_2;

public final class PreviewAnimatorListener implements Animator.AnimatorListener {

    public final int action;
    public final VideoUiPlayerView playerView;

    public PreviewAnimatorListener(VideoUiPlayerView videoUiPlayerView, int action) {
        this.action = action;
        this.playerView = videoUiPlayerView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        // Both branches are the same and no view changes on cancel, but Android's Animator also
        // delivers onAnimationEnd after a cancel, so the views are still hidden then.
        switch (this.action) {
            case 0:
                a_2.n(animation, "animation");
                return;
            default:
                a_2.n(animation, "animation");
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        int action = this.action;
        VideoUiPlayerView playerView = this.playerView;
        switch (action) {
            // GONE also removes the views from layout, not just from sight.
            case 0:
                a_2.n(animation, "animation");
                View pre = playerView.getDataBinding().pre;
                a_2.m(pre, "pre");
                pre.setVisibility(View.GONE);
                View tvPre10 = playerView.getDataBinding().tvPre10;
                a_2.m(tvPre10, "tvPre10");
                tvPre10.setVisibility(View.GONE);
                return;
            default:
                a_2.n(animation, "animation");
                View next = playerView.getDataBinding().next;
                a_2.m(next, "next");
                next.setVisibility(View.GONE);
                View tvNext10 = playerView.getDataBinding().tvNext10;
                a_2.m(tvNext10, "tvNext10");
                tvNext10.setVisibility(View.GONE);
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
        // Nothing is hidden on repeat, so a repeating animation hides its views only when it
        // finally ends.
        switch (this.action) {
            case 0:
                a_2.n(animation, "animation");
                return;
            default:
                a_2.n(animation, "animation");
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        switch (this.action) {
            case 0:
                a_2.n(animation, "animation");
                return;
            default:
                a_2.n(animation, "animation");
                return;
        }
    }
}
