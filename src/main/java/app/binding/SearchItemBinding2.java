/*
 * Binds a search result row to the inherited mSearchItem. The favicon path goes to ivAvatar
 * through ImageBindingAdapters.loadFavicon, the title goes to tvName and the description to tvDesc
 * through TextBindingAdapters.bindText. tvDesc shows only when the description is non-null and
 * non-empty. All four views are updated together whenever bit 0x1 or 0x2 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bindingadapters.ImageBindingAdapters;
import app.job.TextBindingAdapters;

import com.elrivan.bstage.browser.ui.search.model.SearchViewItem;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class SearchItemBinding2 extends SearchItemBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only layoutImg needs an id lookup, in slot 4; slots 0 to 3 are the root, ivAvatar and
        // the two TextViews, and the constructor clears the tags of all four.
        sViewsWithIds.put(R.id.layoutImg, 4);
    }

    public SearchItemBinding2(View view) {
        this(view, h(view, 5, null, sViewsWithIds));
    }
    private SearchItemBinding2(View view, Object[] bindings) {
        super(null, (View)view, (ShapeableImageView) bindings[1]
            , (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);
        this.ivAvatar.setTag(null);
        this.clRoot.setTag(null);
        this.tvName.setTag(null);
        this.tvDesc.setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringFaviconImgPath = null;
        SearchViewItem searchItem = this.mSearchItem;
        java.lang.String stringTitle = null;
        java.lang.String stringDescription = null;
        boolean stringDescriptionNotNull = false;
        boolean showDescription = false;
        int descriptionVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the title, favicon path and description null, so all three
                // bind as null and tvDesc is hidden.
                if (searchItem != null) {
                    // read searchItem.title
                    stringTitle = searchItem.getTitle();
                    // read searchItem.faviconImgPath
                    stringFaviconImgPath = searchItem.getFaviconImgPath();
                    // read searchItem.description
                    stringDescription = searchItem.getDescription();
                }


                // read searchItem.description != null
                stringDescriptionNotNull = (stringDescription) != (null);
            // Bit 0x8 in the local copy marks a non-null description and gates the length check
            // below; bit 0x4 marks a null one.
            if((dirtyFlags & 0x3L) != 0) {
                if(stringDescriptionNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // the length is only read while the description is set
        showDescription = (dirtyFlags & 0x8L) != 0
                && ((stringDescription != null) ? (stringDescription.length()) : (0)) > 0;

        // Examples: a description of "abc" sets 0x8 and has length 3, which is greater than 0, so
        // VISIBLE; "" sets 0x8 but has length 0, so GONE; null sets 0x4 and gives GONE without
        // reading the length.
        if ((dirtyFlags & 0x3L) != 0) {

                showDescription = ((stringDescriptionNotNull) ? (showDescription) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x20 and 0x10 record the shown and hidden outcomes, again only in the local
                // copy.
                if(showDescription) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read showDescription ? View.VISIBLE : View.GONE
                descriptionVisibility = ((showDescription) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // tvDesc gets its text before its visibility is set, and it gets the text even
                // when it ends up hidden.
                ImageBindingAdapters.loadFavicon(this.ivAvatar, stringFaviconImgPath);
                TextBindingAdapters.bindText(this.tvDesc, stringDescription);
                this.tvDesc.setVisibility(descriptionVisibility);
                TextBindingAdapters.bindText(this.tvName, stringTitle);

        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
