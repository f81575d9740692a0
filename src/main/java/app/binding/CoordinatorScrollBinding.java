/*
 * Holds the views of a screen built around a CoordinatorLayout and a ScrollView, plus one mutable
 * flag. The constructor forwards the optional binding component and root to n_2 and stores each
 * view in the final field of the same name. mExpanded is left for other code to set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

public abstract class CoordinatorScrollBinding extends n_2 {

    /**
     * A boxed Boolean that is not final and never set by the constructor, so it starts null and
     * can hold null, true or false; unboxing it while null throws NullPointerException.
     */
    public Boolean mExpanded;
    @NonNull
    public final AppCompatImageButton ibBack;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final LinearLayout llOptionOne;
    @NonNull
    public final LinearLayout llOptionTwo;
    @NonNull
    public final LinearLayout llOptionThree;
    @NonNull
    public final LinearLayout llOptionFour;
    @NonNull
    public final LinearLayout llOptionFive;
    @NonNull
    public final LinearLayout llOptionSix;
    @NonNull
    public final ScrollView svMain;
    @NonNull
    public final TextView tvLabelOne;
    @NonNull
    public final TextView tvLabelTwo;
    @NonNull
    public final TextView tvLabelThree;

    /**
     * Views are matched by position: the six llOption layouts share one type and the three tvLabel
     * views another, so two of them passed in swapped order still compile and end up in each
     * other's fields.
     */
    public CoordinatorScrollBinding(@Nullable Object bindingComponent, @NonNull View root,
                                    @NonNull AppCompatImageButton ibBack,
                                    @NonNull ImageView ivLogo,
                                    @NonNull CoordinatorLayout coordinator,
                                    @NonNull LinearLayout llOptionOne, @NonNull LinearLayout llOptionTwo,
                                    @NonNull LinearLayout llOptionThree, @NonNull LinearLayout llOptionFour,
                                    @NonNull LinearLayout llOptionFive, @NonNull LinearLayout llOptionSix,
                                    @NonNull ScrollView svMain, @NonNull TextView tvLabelOne,
                                    @NonNull TextView tvLabelTwo,
                                    @NonNull TextView tvLabelThree) {
        // bindingComponent may be null and is passed on with root unchanged.
        super(0, root, bindingComponent);
        this.ibBack = ibBack;
        this.ivLogo = ivLogo;
        this.coordinator = coordinator;
        this.llOptionOne = llOptionOne;
        this.llOptionTwo = llOptionTwo;
        this.llOptionThree = llOptionThree;
        this.llOptionFour = llOptionFour;
        this.llOptionFive = llOptionFive;
        this.llOptionSix = llOptionSix;
        this.svMain = svMain;
        this.tvLabelOne = tvLabelOne;
        this.tvLabelTwo = tvLabelTwo;
        this.tvLabelThree = tvLabelThree;
    }

}
