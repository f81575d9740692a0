/*
 * Abstract binding for a pager screen that holds eight views fixed at construction: two
 * FrameLayout containers, two ConstraintLayout panels, an avatar image, a ViewPager2 and two
 * TextViews. It has no binding logic and passes 0, the view and o to its superclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class MainPagerBinding extends n_2
{
    public final FrameLayout topContainer;
    public final FrameLayout bottomContainer;
    public final ConstraintLayout leftPanel;
    public final ConstraintLayout rightPanel;
    public final ShapeableImageView avatar;
    public final ViewPager2 pager;
    public final TextView titleText;
    public final TextView subtitleText;
    
    /**
     * Same-typed pairs, such as the two FrameLayouts or the two TextViews, can be passed swapped
     * without a compile error, so callers must keep this order.
     */
    public MainPagerBinding(final Object o, final View view, final FrameLayout topContainer, final FrameLayout bottomContainer, final ConstraintLayout leftPanel, final ConstraintLayout rightPanel, final ShapeableImageView avatar, final ViewPager2 pager, final TextView titleText, final TextView subtitleText) {
        super(0, view, o);
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.avatar = avatar;
        this.pager = pager;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
