/*
 * Holds the views shared by coordinator-based screens: header and content ConstraintLayouts, an
 * icon image, a CoordinatorLayout and a footer LinearLayout, all final and set by the constructor.
 * Four more fields, clParent, clInner, llContent and layoutRoot, are not final and stay null
 * unless a subclass assigns them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

public abstract class CoordinatorBaseBinding extends n_2 {
    public final ConstraintLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final ImageView iconImage;
    // Id-named views the screens read; each layout's binding class sets them.
    public androidx.constraintlayout.widget.ConstraintLayout clParent;
    public androidx.constraintlayout.widget.ConstraintLayout clInner;
    public android.widget.LinearLayout llContent;
    public androidx.coordinatorlayout.widget.CoordinatorLayout layoutRoot;

    /**
     * The two ConstraintLayout arguments go to headerLayout and then contentLayout, so their order
     * in a subclass call decides which field gets which view.
     */
    public CoordinatorBaseBinding(Object obj, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, CoordinatorLayout coordinatorLayout, LinearLayout linearLayout) {
        super(0, view, obj);
        this.headerLayout = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.iconImage = imageView;
        this.coordinatorLayout = coordinatorLayout;
        this.footerLayout = linearLayout;
    }
}
