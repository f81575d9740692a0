/*
 * Abstract binding for a list section layout. It holds a cover image, six LinearLayouts, a
 * CardView, a RecyclerView and two TextViews, all final and stored by the constructor after it
 * passes 0, the root and the binding component to the base class. Two more public fields, llDday
 * and rvContent, are not final and are not assigned here, so they read null until set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ListSectionBinding extends androidx.databinding.n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.LinearLayout llDday;

    public final ShapeableImageView imgCover;
    public final LinearLayout llHeader;
    public final LinearLayout llInfo;
    public final LinearLayout llActions;
    public final LinearLayout llTags;
    public final LinearLayout llFooter;
    public final CardView cardContainer;
    public final LinearLayout llBody;
    public final RecyclerView rvItems;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    // Id-named views the screens read; each layout's binding class sets them.
    public androidx.recyclerview.widget.RecyclerView rvContent;

    /**
     * Each argument goes straight into the field of the same name. rvItems and rvContent are
     * separate fields, so setting one does not set the other.
     */
    public ListSectionBinding(Object bindingComponent, View root, ShapeableImageView imgCover, LinearLayout llHeader, LinearLayout llInfo, LinearLayout llActions, LinearLayout llTags, LinearLayout llFooter, CardView cardContainer, LinearLayout llBody, RecyclerView rvItems, TextView tvTitle, TextView tvSubtitle)
    {
        super(0, root, bindingComponent);
        this.imgCover = imgCover;
        this.llHeader = llHeader;
        this.llInfo = llInfo;
        this.llActions = llActions;
        this.llTags = llTags;
        this.llFooter = llFooter;
        this.cardContainer = cardContainer;
        this.llBody = llBody;
        this.rvItems = rvItems;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }
}
