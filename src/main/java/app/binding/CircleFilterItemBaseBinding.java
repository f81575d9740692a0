/*
 * Holds the card, icon, root layout and name text of a filter row plus its CircleFilterViewItem.
 * Setting the item stores it and calls invalidateAll, which CircleFilterItemBinding overrides so
 * that its next executeBindings rewrites the name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.bottomsheet.circlefilter.CircleFilterViewItem;
import com.google.android.material.card.MaterialCardView;

public abstract class CircleFilterItemBaseBinding extends n_2 {
    public static final int DEFAULT_VALUE;
    public CircleFilterViewItem mItem;
    public final MaterialCardView cardView;
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final TextView nameText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The ImageView parameter comes second but is stored as iconView; the TextView becomes
     * nameText.
     */
    public CircleFilterItemBaseBinding(Object object, View view, MaterialCardView materialCardView, ImageView imageView, ConstraintLayout constraintLayout, TextView textView) {
        super(0, view, object);
        this.cardView = materialCardView;
        this.rootLayout = constraintLayout;
        this.nameText = textView;
        this.iconView = imageView;
    }

    public static CircleFilterItemBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Passes bottom_sheet_circle_filter_row with the parent and attach flag to e, null last,
        // and returns its result.
        return e(inflater, com.elrivan.bstage.kq.R.layout.bottom_sheet_circle_filter_row, parent, attachToParent, null);
    }

    /** The row's item as the screens set it: stored, then every binding is redone. */
    public CircleFilterViewItem getItem() {
        return mItem;
    }

    /**
     * No check against the current item: the same or a null item still triggers invalidateAll.
     */
    public void setItem(CircleFilterViewItem item) {
        this.mItem = item;
        invalidateAll();
    }
}
