/*
 * Binds one recent-search row: a() reads the RecentSearch in mRecentSearch and writes its search
 * string into keywordText whenever bit 1 or bit 2 of dirtyFlags is set. The views come from n_2.h
 * with a count of 3. The id table maps buttonDelete to slot 2; slot 0 is the row layout and slot 1
 * is the keyword TextView.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.database.entity.RecentSearch;
import com.elrivan.bstage.kq.R;

public final class RecentSearchBinding extends RecentSearchItemBinding {

    /**
     * Filled in the static block at the end of the class.
     */
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1L;

    public RecentSearchBinding(View root) {
        this(root, n_2.h(root, 3, null, RecentSearchBinding.sViewsWithIds));
    }

    // Takes the views found in the layout, indexed as in sViewsWithIds
    private RecentSearchBinding(View root, Object[] views) {
        super(null, root, (AppCompatImageButton) views[2], (ConstraintLayout) views[0], (TextView) views[1]);
        this.itemLayout.setTag(null);
        this.keywordText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.f();
    }

    @Override
    public final void a() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        RecentSearch search = mRecentSearch;
        // Stays null when there is no RecentSearch, and keywordText is then still updated, with
        // null.
        String name = null;
        // Example: on the first pass -1 & 3 = 3, and after f() 2 & 3 = 2, so both read the search
        // and set the text. A value of 0 skips both steps.
        long dirtyFlag = dirty & 3L;
        if ((dirtyFlag != 0) && search != null) {
            name = search.getSearch();
        }
        if (dirtyFlag != 0) {
            app.job.TextBindingAdapters.setText(this.keywordText, name);
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        sparseArray.put(R.id.buttonDelete, 2);
    }
}
