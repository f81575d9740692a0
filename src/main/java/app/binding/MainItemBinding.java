package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class MainItemBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.LinearLayout layoutTexts;


    public final ShapeableImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final LinearLayout infoLayout;
    public final TextView nameText;
    public final TextView countText;

    /**
     * Null until assigned; unlike the view fields it is not final.
     */
    public MainItemViewItem item;

    /**
     * Views bind by position. name and count are both TextViews, so swapping them compiles but
     * binds the wrong views.
     */
    public MainItemBinding(Object obj, View view, ShapeableImageView icon, ConstraintLayout root, LinearLayout info, TextView name, TextView count) {
        super(0, view, obj);
        this.iconImage = icon;
        this.rootLayout = root;
        this.infoLayout = info;
        this.nameText = name;
        this.countText = count;
    }

    /** The card's item as the adapter sets it: stored, then every binding is redone. */
    public void setItem(MainItemViewItem item) {
        this.item = item;
        invalidateAll();
    }
}
