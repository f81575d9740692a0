/*
 * Abstract holder for a profile animation layout: a Lottie animation view, a close button, a
 * content frame, two CardViews that each pair with a ShapeableImageView, an animation frame and a
 * message text. Every reference is final and set once by the constructor, which passes 0, the root
 * and the component to n_2.
 */
package app.binding;

import android.view.View;

import androidx.databinding.n_2;

public abstract class ProfileAnimBaseBinding extends n_2 {

    public final com.airbnb.lottie.LottieAnimationView animationView;

    public final android.widget.ImageView btnClose;

    public final android.widget.FrameLayout flContent;

    public final androidx.cardview.widget.CardView flProfile01;

    public final androidx.cardview.widget.CardView flProfile02;

    public final android.widget.FrameLayout flProfileAnim;

    public final com.google.android.material.imageview.ShapeableImageView ivProfile01;

    public final com.google.android.material.imageview.ShapeableImageView ivProfile02;

    public final android.widget.TextView tvMsg;
    /**
     * Two CardView and two ShapeableImageView parameters sit side by side, so swapping the 01 and
     * 02 arguments compiles and quietly exchanges the two profile slots.
     */
    public ProfileAnimBaseBinding(Object $component$, View $root$
        , com.airbnb.lottie.LottieAnimationView animationView, android.widget.ImageView btnClose, android.widget.FrameLayout flContent, androidx.cardview.widget.CardView flProfile01, androidx.cardview.widget.CardView flProfile02, android.widget.FrameLayout flProfileAnim, com.google.android.material.imageview.ShapeableImageView ivProfile01, com.google.android.material.imageview.ShapeableImageView ivProfile02, android.widget.TextView tvMsg
        ) {
        super(0, $root$, $component$);
        this.animationView = animationView;
        this.btnClose = btnClose;
        this.flContent = flContent;
        this.flProfile01 = flProfile01;
        this.flProfile02 = flProfile02;
        this.flProfileAnim = flProfileAnim;
        this.ivProfile01 = ivProfile01;
        this.ivProfile02 = ivProfile02;
        this.tvMsg = tvMsg;
    }

}
