/*
 * Abstract binding for the intro screen. It holds the advertise image, the logo image and the root
 * ConstraintLayout, and inflate builds it from the activity_intro layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class SplashBinding extends androidx.databinding.n_2 {

    public static final int rootIndex;

    public final ImageView ivAdvertise;
    public final ImageView ivLogo;
    public final ConstraintLayout clRoot;

    static {  rootIndex = 0; }
    public SplashBinding(Object bindingComponent, View root, ImageView ivAdvertise, ImageView ivLogo, ConstraintLayout clRoot)
    {
        super(0, root, bindingComponent);
        this.ivAdvertise = ivAdvertise;
        this.ivLogo = ivLogo;
        this.clRoot = clRoot;
    }

    public static SplashBinding inflate(android.view.LayoutInflater inflater) {
        // Passes a null parent and false as the attach flag, with null as the last argument.
        return e(inflater, com.elrivan.bstage.kq.R.layout.activity_intro, null, false, null);
    }
}
