/*
 * Animator listener for the video player's skip overlays that hides them when their animation
 * ends. Kind 0 hides the rewind view pre and its label tvPre10, and any other kind hides next and
 * tvNext10. The start, repeat and cancel callbacks change no views.
 */
package app.circle2;

import android.animation.Animator;
import android.view.View;

import app.binding.PlayerBaseBinding;

public final class SkipButtonAnimatorListener implements Animator.AnimatorListener{

    /**
     * 0 selects the pre views, any other value the next views.
     */
    public final int kind;
    public final CircleVodPlayerFragment owner;

    public SkipButtonAnimatorListener(final CircleVodPlayerFragment owner,final int kind){
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(final Animator animator){
        switch (kind){
            case 0:{
                com.google.gson.internal.a_2.n(animator,"animation");
                break;
            }
            default:{
                com.google.gson.internal.a_2.n(animator,"animation");
                break;
            }
        }
    }

    /**
     * The views stay visible for the whole animation and are hidden only after it ends; GONE also
     * frees their layout space.
     */
    @Override
    public final void onAnimationEnd(final Animator animator){
        switch (kind){
            case 0:{
                com.google.gson.internal.a_2.n(animator,"animation");
                // getBinding is cast to PlayerBaseBinding on each access, so a binding of another
                // type would throw.
                final View pre = (((PlayerBaseBinding) owner.getBinding()).pre);
                com.google.gson.internal.a_2.m(pre,"pre");
                pre.setVisibility(View.GONE);
                final View tv_pre_10 = (((PlayerBaseBinding) owner.getBinding()).tvPre10);
                com.google.gson.internal.a_2.m(tv_pre_10,"tvPre10");
                tv_pre_10.setVisibility(View.GONE);
                break;
            }
            default:{
                com.google.gson.internal.a_2.n(animator,"animation");
                final View next = (((PlayerBaseBinding) owner.getBinding()).next);
                com.google.gson.internal.a_2.m(next,"next");
                next.setVisibility(View.GONE);
                final View tv_next_10 = (((PlayerBaseBinding) owner.getBinding()).tvNext10);
                com.google.gson.internal.a_2.m(tv_next_10,"tvNext10");
                tv_next_10.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(final Animator animator){
        switch (kind){
            case 0:{
                com.google.gson.internal.a_2.n(animator,"animation");
                break;
            }
            default:{
                com.google.gson.internal.a_2.n(animator,"animation");
            }
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator){
        switch (kind){
            case 0:{
                com.google.gson.internal.a_2.n(animator,"animation");
                break;
            }
            default:{
                com.google.gson.internal.a_2.n(animator,"animation");
            }
        }
    }
}
