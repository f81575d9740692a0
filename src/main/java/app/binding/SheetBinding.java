/*
 * Abstract base that holds seventeen final view references for a sheet layout, each assigned once
 * from the matching constructor parameter. It passes 0 and the root view to its superclass and
 * keeps no other state.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class SheetBinding extends androidx.databinding.n_2 {

    public final androidx.appcompat.widget.AppCompatImageButton actionButton;

    public final ImageView imageLeft;

    public final ShapeableImageView profileImage;

    public final ImageView imageExtra;

    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot;

    public final LinearLayout layoutFirst;

    public final LinearLayout layoutSecond;

    public final LinearLayout layoutThird;

    public final LinearLayout layoutFourth;

    public final TextView textPrimary;

    public final TextView textSecondary;

    public final TextView textTertiary;

    public final TextView textQuaternary;

    public final TextView textFifth;

    public final TextView textSixth;

    public final TextView textSeventh;

    public final View dividerView;

    /**
     * Seven TextView parameters sit next to each other, so passing them in the wrong order still
     * compiles but binds each field to the wrong view. Callers must follow this parameter order.
     */
    public SheetBinding(Object _bindingComponent, View _root, androidx.appcompat.widget.AppCompatImageButton actionButton,
               ImageView imageLeft, ShapeableImageView profileImage, ImageView imageExtra,
                           androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot, LinearLayout layoutFirst, LinearLayout layoutSecond,
                           LinearLayout layoutThird, LinearLayout layoutFourth, TextView textPrimary,
                           TextView textSecondary, TextView textTertiary, TextView textQuaternary, TextView textFifth,
                           TextView textSixth, TextView textSeventh, View dividerView) {
        // 0 is passed as a literal, the same value DialogBinding2 passes as INCLUDE_NONE in this
        // position.
        super(0, _root, _bindingComponent);
        // Every field is final, so each is set here exactly once and cannot be pointed at another
        // view later.
        this.actionButton = actionButton;
        this.imageLeft = imageLeft;
        this.profileImage = profileImage;
        this.imageExtra = imageExtra;
        this.coordinatorRoot = coordinatorRoot;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.textQuaternary = textQuaternary;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.dividerView = dividerView;
    }
}
