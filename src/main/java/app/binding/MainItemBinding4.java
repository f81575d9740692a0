/*
 * Abstract base for a main-list item holding a thumbnail, a container and two text views, with
 * subtitleText and textName as second names for the same two TextViews.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class MainItemBinding4 extends androidx.databinding.n_2 {

    public static final int defaultFlag = 0;

    /**
     * Plain public field; nothing in this class reads or writes it.
     */
    public MainItemViewItem mItem;
    // views
    public final ShapeableImageView thumbnail;
    public final ConstraintLayout container;
    public final TextView mboundView2;
    public final TextView mboundView3;
    /** The title line (mboundView3) and the name line (mboundView2), as the list adapter names them. */
    public final TextView subtitleText;
    public final TextView textName;

    public MainItemBinding4(Object bindingComponent, View root
        , ShapeableImageView thumbnail
        , ConstraintLayout container
        , TextView mboundView2
        , TextView mboundView3
        ) {
        super(0, root, bindingComponent);
        this.thumbnail = thumbnail;
        this.container = container;
        this.mboundView2 = mboundView2;
        this.mboundView3 = mboundView3;
        // These assign references, not copies, so text set through either name lands on one view.
        this.subtitleText = mboundView3;
        this.textName = mboundView2;
    }
}
