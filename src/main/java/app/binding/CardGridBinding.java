/*
 * Holds direct references to the views of one card layout. The constructor passes 0, the root view
 * and the binding component to the base class, then stores the ten views it is given in final
 * fields. A second group of public fields is not final and is not touched here, so each stays null
 * until something assigns it. rootIndex is a constant 0, set once in the static block.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class CardGridBinding extends androidx.databinding.n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public com.google.android.material.imageview.ShapeableImageView imgThumbnail;
    public android.widget.FrameLayout imgProgress;
    public com.google.android.material.imageview.ShapeableImageView imgStarProfile;
    public androidx.constraintlayout.widget.ConstraintLayout layoutDate;
    public androidx.constraintlayout.widget.ConstraintLayout layoutStarName;
    public android.widget.TextView textDate;
    public android.widget.TextView textStarName;
    public android.widget.TextView textTime;
    public android.widget.TextView tvTranslate;



    public final FrameLayout flRoot;
    public final ShapeableImageView imgFirst;
    public final ShapeableImageView imgSecond;
    public final ConstraintLayout clFirst;
    public final ConstraintLayout clSecond;
    public final ConstraintLayout clThird;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvPrice;
    public final TextView tvBadge;

    public static final int rootIndex;

    static {
        rootIndex = 0;
    }

    public CardGridBinding(Object bindingComponent, View root, FrameLayout flRoot, ShapeableImageView imgFirst, ShapeableImageView imgSecond, ConstraintLayout clFirst, ConstraintLayout clSecond, ConstraintLayout clThird, TextView tvTitle, TextView tvSubtitle, TextView tvPrice, TextView tvBadge)
    {
        // The other abstract bindings here also pass 0 first, except PanelBinding, which passes 5.
        super(0, root, bindingComponent);
        // Each argument is stored as given, with no null check.
        this.flRoot = flRoot;
        this.imgFirst = imgFirst;
        this.imgSecond = imgSecond;
        this.clFirst = clFirst;
        this.clSecond = clSecond;
        this.clThird = clThird;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvPrice = tvPrice;
        this.tvBadge = tvBadge;
    }


}
