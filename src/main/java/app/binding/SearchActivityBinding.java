/*
 * Binds the search screen. It has a search field with cancel and close buttons, a direct-URL row,
 * result and recent-search lists with empty-state texts, and a shimmer area filled by ten included
 * copies of one row placeholder layout, each with its own child binding. The screen binds no
 * variables of its own, so i() declines every change and a() only clears its flag. Work fans out
 * to the children: f() invalidates all ten in order 1 to 10 before k(), d() reports dirty if this
 * binding or any child is, and a() calls b() on each child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

import app.context.IncludedLayouts;

public final class SearchActivityBinding extends SearchScreenBase {

    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Registers ten copies of the same row shimmer layout at indices 2 to 11, all nested under
        // the LinearLayout at index 1. The count of 37 covers indices 0 to 36.
        includes = new IncludedLayouts(37);
        includes.setIncludes(1,
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            new String[]{
                "activity_search_result_row_shimmer",
                "activity_search_result_row_shimmer",
                "activity_search_result_row_shimmer",
                "activity_search_result_row_shimmer",
                "activity_search_result_row_shimmer",
                "activity_search_result_row_shimmer",
                "activity_search_result_row_shimmer",
                "activity_search_result_row_shimmer",
                "activity_search_result_row_shimmer",
                "activity_search_result_row_shimmer"
            },
            new int[] {
                R.layout.activity_search_result_row_shimmer,
                R.layout.activity_search_result_row_shimmer,
                R.layout.activity_search_result_row_shimmer,
                R.layout.activity_search_result_row_shimmer,
                R.layout.activity_search_result_row_shimmer,
                R.layout.activity_search_result_row_shimmer,
                R.layout.activity_search_result_row_shimmer,
                R.layout.activity_search_result_row_shimmer,
                R.layout.activity_search_result_row_shimmer,
                R.layout.activity_search_result_row_shimmer
            }
        );
        // Ids listed here take indices 12 to 36. They come after the root at 0, the shimmer
        // LinearLayout at 1 and the ten included rows at 2 to 11.
        viewIds.put(R.id.layoutTop, 12);
        viewIds.put(R.id.etSearch, 13);
        viewIds.put(R.id.buttonInputCancel, 14);
        viewIds.put(R.id.buttonClose, 15);
        viewIds.put(R.id.viewLine, 16);
        viewIds.put(R.id.layoutDirectUrl, 17);
        viewIds.put(R.id.buttonDirect, 18);
        viewIds.put(R.id.textDirectDesc, 19);
        viewIds.put(R.id.list, 20);
        viewIds.put(R.id.layoutShimmer, 21);
        viewIds.put(R.id.txtResultListEmpty, 22);
        viewIds.put(R.id.layoutBeforeSearch, 23);
        viewIds.put(R.id.layoutBstageOwners, 24);
        viewIds.put(R.id.iconBstage, 25);
        viewIds.put(R.id.iconBstageArrow, 26);
        viewIds.put(R.id.txtBstageTitle, 27);
        viewIds.put(R.id.txtBstageDesc, 28);
        viewIds.put(R.id.txtRecentSearch, 29);
        viewIds.put(R.id.buttonDeleteAll, 30);
        viewIds.put(R.id.txtRecentSearchEmpty, 31);
        viewIds.put(R.id.listRecentSearch, 32);
        viewIds.put(R.id.layoutArtists, 33);
        viewIds.put(R.id.textArtists, 34);
        viewIds.put(R.id.listArtists, 35);
        viewIds.put(R.id.textBuildType, 36);
    }

    /**
     * Starts with all bits set until the constructor's f() replaces it with 0x1.
     */
    public long dirtyFlags = -1L;
    /**
     * Each rowShimmerN is read from bindings[N + 1]. For example, rowShimmer1 comes from index 2
     * and rowShimmer10 from index 11, the last included slot.
     */
    public final ItemBaseBinding rowShimmer1;
    public final ItemBaseBinding rowShimmer10;
    public final ItemBaseBinding rowShimmer2;
    public final ItemBaseBinding rowShimmer3;
    public final ItemBaseBinding rowShimmer4;
    public final ItemBaseBinding rowShimmer5;
    public final ItemBaseBinding rowShimmer6;
    public final ItemBaseBinding rowShimmer7;
    public final ItemBaseBinding rowShimmer8;
    public final ItemBaseBinding rowShimmer9;

    /**
     * Passes 37, the include table and the id map to n_2.h, then hands the resulting array to the
     * private constructor.
     */
    public SearchActivityBinding(View root) {
        this(root, n_2.h(root, 37, includes, viewIds));
    }

    private SearchActivityBinding(View root, Object[] bindings) {

        // Arguments follow the base constructor's parameter order, not index order. For example,
        // bindings[30] (buttonDeleteAll) comes first, and the root ConstraintLayout at bindings[0]
        // sits in the middle.
        super(
            null,
            root,
            (android.widget.TextView) bindings[30],
            (androidx.appcompat.widget.AppCompatImageButton) bindings[18],
            (androidx.appcompat.widget.AppCompatImageButton) bindings[14],
            (android.widget.EditText) bindings[13],
            (androidx.core.widget.NestedScrollView) bindings[23],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[24],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[17],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
            (com.facebook.shimmer.ShimmerFrameLayout) bindings[21],
            (androidx.recyclerview.widget.RecyclerView) bindings[20],
            (androidx.recyclerview.widget.RecyclerView) bindings[32],
            (android.widget.TextView) bindings[36],
            (android.widget.TextView) bindings[19],
            (android.widget.TextView) bindings[31],
            (android.widget.TextView) bindings[22]
        );

        ((android.view.View) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        // link the included bindings to this one
        this.rowShimmer1 = (app.binding.ItemBaseBinding) bindings[2];
        if(rowShimmer1 != null) {
            rowShimmer1.C = this;
        }
        // Assignments follow field declaration order, so rowShimmer10 is linked second, although
        // its slot is still index 11.
        this.rowShimmer10 = (app.binding.ItemBaseBinding) bindings[11];
        if(rowShimmer10 != null) {
            rowShimmer10.C = this;
        }
        this.rowShimmer2 = (app.binding.ItemBaseBinding) bindings[3];
        if(rowShimmer2 != null) {
            rowShimmer2.C = this;
        }
        this.rowShimmer3 = (app.binding.ItemBaseBinding) bindings[4];
        if(rowShimmer3 != null) {
            rowShimmer3.C = this;
        }
        this.rowShimmer4 = (app.binding.ItemBaseBinding) bindings[5];
        if(rowShimmer4 != null) {
            rowShimmer4.C = this;
        }
        this.rowShimmer5 = (app.binding.ItemBaseBinding) bindings[6];
        if(rowShimmer5 != null) {
            rowShimmer5.C = this;
        }
        this.rowShimmer6 = (app.binding.ItemBaseBinding) bindings[7];
        if(rowShimmer6 != null) {
            rowShimmer6.C = this;
        }
        this.rowShimmer7 = (app.binding.ItemBaseBinding) bindings[8];
        if(rowShimmer7 != null) {
            rowShimmer7.C = this;
        }
        this.rowShimmer8 = (app.binding.ItemBaseBinding) bindings[9];
        if(rowShimmer8 != null) {
            rowShimmer8.C = this;
        }
        this.rowShimmer9 = (app.binding.ItemBaseBinding) bindings[10];
        if(rowShimmer9 != null) {
            rowShimmer9.C = this;
        }

        // set root view tag
        root.setTag(R.id.dataBinding, this);

        // invalidate all
        f();
    }

    @Override
    public final void f() {
        // This binding's own bit 0x1 is set first. The children are then invalidated in numeric
        // order 1 to 10, which differs from the field declaration order.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        rowShimmer1.f();
        rowShimmer2.f();
        rowShimmer3.f();
        rowShimmer4.f();
        rowShimmer5.f();
        rowShimmer6.f();
        rowShimmer7.f();
        rowShimmer8.f();
        rowShimmer9.f();
        rowShimmer10.f();
        k();
    }

    @Override
    public final boolean d() {
        // The own flag is read under the lock. The children are polled outside it in order 1 to
        // 10, returning at the first dirty one, so at most eleven checks run.
        synchronized (this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        if(rowShimmer1.d()) {
            return true;
        }
        if(rowShimmer2.d()) {
            return true;
        }
        if(rowShimmer3.d()) {
            return true;
        }
        if(rowShimmer4.d()) {
            return true;
        }
        if(rowShimmer5.d()) {
            return true;
        }
        if(rowShimmer6.d()) {
            return true;
        }
        if(rowShimmer7.d()) {
            return true;
        }
        if(rowShimmer8.d()) {
            return true;
        }
        if(rowShimmer9.d()) {
            return true;
        }
        if(rowShimmer10.d()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        // No fields are observed, so no change notice marks this binding dirty.
        return false;
    }

    @Override
    public final void a() {
        // No snapshot is kept because no view here depends on a flag bit, so zeroing is all this
        // binding's own pass needs.
        synchronized (this) {
            dirtyFlags = 0;
        }

        // child binding
        rowShimmer1.b();
        rowShimmer2.b();
        rowShimmer3.b();
        rowShimmer4.b();
        rowShimmer5.b();
        rowShimmer6.b();
        rowShimmer7.b();
        rowShimmer8.b();
        rowShimmer9.b();
        rowShimmer10.b();
    }
}
