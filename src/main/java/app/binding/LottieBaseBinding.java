/*
 * Holds a Lottie animation view, a NestedScrollView, a container ConstraintLayout and a title
 * text, each final and set once, plus the constant DEFAULT_STATE.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieBaseBinding extends n_2 {
    /**
     * Assigned 0 in the static block rather than at its declaration, so it is not a compile-time
     * constant and other classes read it at run time.
     */
    public static final int DEFAULT_STATE;
    public final LottieAnimationView animationView;
    public final ConstraintLayout containerLayout;
    public final NestedScrollView scrollView;
    public final TextView titleText;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Arguments go in the order animation view, scroll view, container, title text, each to its
     * matching field.
     */
    public LottieBaseBinding(Object obj, View view, LottieAnimationView lottieAnimationView, NestedScrollView nestedScrollView, ConstraintLayout constraintLayout, TextView textView) {
        super(0, view, obj);
        this.animationView = lottieAnimationView;
        this.scrollView = nestedScrollView;
        this.containerLayout = constraintLayout;
        this.titleText = textView;
    }
}
