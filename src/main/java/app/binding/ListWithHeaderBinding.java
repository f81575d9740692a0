/*
 * Binding for a list screen with a title, a refresh button, a sticky scroll area, a header card
 * with image, text and description, a count and sort row, an empty state and a RecyclerView. The
 * public constructor passes 15 and sViewsWithIds to n_2.h. The private constructor casts the slots
 * for SectionListBase, sets rootLayout from slot 0, and keeps the card, scroll view and txtTitle
 * view only as locals. No variables are bound, so a() only clears mDirtyFlags; f() sets it to 1
 * and calls k(), and d() tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.browser.common.StickyNestedScrollView;
import com.elrivan.bstage.kq.R;
import com.google.android.material.card.MaterialCardView;

public final class ListWithHeaderBinding extends SectionListBase {
    /**
     * The fourteen ids fill slots 1 to 14 in the order listed; slot 0 is the root
     * ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.btnRefresh, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.llHeader, 4);
        sViewsWithIds.put(R.id.cardview, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.txt, 7);
        sViewsWithIds.put(R.id.txtDesc, 8);
        sViewsWithIds.put(R.id.clHeader, 9);
        sViewsWithIds.put(R.id.txtCount, 10);
        sViewsWithIds.put(R.id.llSort, 11);
        sViewsWithIds.put(R.id.txtSort, 12);
        sViewsWithIds.put(R.id.llEmpty, 13);
        sViewsWithIds.put(R.id.list, 14);
    }

    public ListWithHeaderBinding(View root) {
        this(null, root, n_2.h(root, 15, null, sViewsWithIds));
    }

    private ListWithHeaderBinding(Object obj, View view, Object[] objArr) {
        // Slot 1 (txtTitle) is not passed up, so SectionListBase.titleText receives slot 7 (txt),
        // while the header layout is slot 9 and the list is slot 14.
        super(obj, view, (ImageView) objArr[2], (ConstraintLayout) objArr[9], (ImageView) objArr[6], (RecyclerView) objArr[14], (LinearLayout) objArr[13], (LinearLayout) objArr[4], (LinearLayout) objArr[11], (TextView) objArr[7], (TextView) objArr[10], (TextView) objArr[8], (TextView) objArr[12]);
        // SectionListBase's constructor does not set rootLayout, so it is assigned here from slot
        // 0.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objArr[0];
        // Views resolved from the layout but not kept as fields
        MaterialCardView cardView = (MaterialCardView) objArr[5];
        StickyNestedScrollView scrollView = (StickyNestedScrollView) objArr[3];
        TextView titleView = (TextView) objArr[1];
        // All bits set until f() below stores 1.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        k();
    }

    @Override
    public final boolean i(int i, int i2, Object obj) {
        // Always false, for every id, field or object.
        return false;
    }
}
