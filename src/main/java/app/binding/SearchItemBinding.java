package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.search.model.SearchViewItem;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the search row views; mSearchItem is not set by the constructor and stays null until
 * assigned.
 */
public abstract class SearchItemBinding extends n_2 {

    /**
     * Public and not final, so any code may replace it; readers must allow for null.
     */
    public SearchViewItem mSearchItem;
    @NonNull
    public final ShapeableImageView ivAvatar;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvDesc;

    /**
     * tvDesc comes before tvName (the bindings pass the description's view, then the title's); both
     * are TextViews, so a swap still compiles.
     */
    public SearchItemBinding(@Nullable Object bindingComponent, @NonNull View root,
                             @NonNull ShapeableImageView ivAvatar,
                             @NonNull ConstraintLayout clRoot,
                             @NonNull TextView tvDesc, @NonNull TextView tvName) {
        super(0, root, bindingComponent);
        this.ivAvatar = ivAvatar;
        this.clRoot = clRoot;
        this.tvName = tvName;
        this.tvDesc = tvDesc;
    }


    /** The row's item as the screens set it: stored, then every binding is redone. */
    public SearchViewItem getItem() {
        return mSearchItem;
    }

    public void setItem(SearchViewItem item) {
        this.mSearchItem = item;
        invalidateAll();
    }
}
