/*
 * Abstract base that keeps four views of a layout in final fields set once by a subclass's
 * constructor: two image buttons, a CornerTopView and the root CoordinatorLayout. The 0 and the
 * component go unchanged to n_2's constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.CornerTopView;

public abstract class CornerTopBaseBinding extends n_2 {

    public final AppCompatImageButton closeButton;
    public final AppCompatImageButton moreButton;
    public final CornerTopView cornerView;
    public final CoordinatorLayout rootLayout;
    public CornerTopBaseBinding(final Object dataBindingComponent, final View view, final AppCompatImageButton closeButton, final AppCompatImageButton moreButton, final CornerTopView cornerView, final CoordinatorLayout rootLayout) {
        super(0, view, dataBindingComponent);
        this.closeButton = closeButton;
        this.moreButton = moreButton;
        this.cornerView = cornerView;
        this.rootLayout = rootLayout;
    }
}
