package app.binding;

import android.view.View;
import android.widget.TextView;

import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class MainItemBinding6 extends androidx.databinding.n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.TextView txtTitle;

    public final ShapeableImageView avatarImage;
    public final TextView nameText;
    public final View divider;
    /**
     * Public and not final, so it can be replaced after construction.
     */
    public MainItemViewItem mItem;
    /**
     * This is a boxed Boolean, so it may be null as well as true or false. Unboxing a null throws.
     */
    public Boolean mSelected;
    public MainItemBinding6(Object _bindingComponent, View _root
        , ShapeableImageView avatarImage, TextView nameText, View divider) {
        super(0, _root, _bindingComponent);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.divider = divider;
    }

    /** The row's item as the screens set it: stored, then every binding is redone. */
    public MainItemViewItem getItem() {
        return mItem;
    }

    public void setItem(MainItemViewItem item) {
        this.mItem = item;
        invalidateAll();
    }

    /** Whether the row keeps its side padding (the section's withPadding), as the screens set it. */
    public Boolean getShowPadding() {
        return mSelected;
    }

    public void setShowPadding(Boolean showPadding) {
        this.mSelected = showPadding;
        invalidateAll();
    }
}
