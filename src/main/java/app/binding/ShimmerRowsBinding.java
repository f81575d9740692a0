/*
 * Binds a shimmer card: a title TextView and a LinearLayout holding two included copies of
 * activity_main_shimmer_card_row, each bound as an ItemAvatarBinding. The card's dirty state fans
 * out to both rows: f() marks the card and calls f() on each row, a() calls b() on each, and d()
 * is true if the card or either row is dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.n_2;

import app.context.IncludedLayouts;
import app.job.TextBindingAdapters;
import com.elrivan.bstage.kq.R;

public final class ShimmerRowsBinding extends MainShimmerCardBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(6);
        // Slot 2, the card LinearLayout, holds the two includes at slots 3 and 4, and both come
        // from the same row layout.
        sIncludes.setIncludes(2, new int[] {3, 4}, new String[] {"activity_main_shimmer_card_row","activity_main_shimmer_card_row"}, new int[] { R.layout.activity_main_shimmer_card_row, R.layout.activity_main_shimmer_card_row});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewBottomLine, 5);
    }

    public ShimmerRowsBinding(View root) {
        this(root, n_2.h(root, 6, sIncludes, sViewsWithIds));
    }

    private ShimmerRowsBinding(View root, Object[] bindings) {
        super(null, root, (android.widget.LinearLayout) bindings[2], (android.widget.TextView) bindings[1]);
        layoutCard.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        firstShimmerRow = (ItemAvatarBinding) bindings[3];
        // When a row slot is filled, that row's C field is pointed at this binding.
        if(firstShimmerRow !=null) firstShimmerRow.C = this;
        secondShimmerRow = (ItemAvatarBinding) bindings[4];
        if(secondShimmerRow !=null) secondShimmerRow.C = this;
        textCardTitle.setTag(null);
        root.setTag(R.id.dataBinding, this);

        f();
    }

    @Override

    public final void a() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies the flags and clears them under the lock, so the steps below work from a
            // snapshot.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 passes both the -1 start value and the 0x2 that f() sets: 0x2 & 0x3 = 0x2, so
        // after f() the title is rebound to null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapters.bindText(this.textCardTitle, null);
        }
        firstShimmerRow.b();
        secondShimmerRow.b();
    }

    @Override

    public final void f() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        firstShimmerRow.f();
        secondShimmerRow.f();
        k();
    }

    @Override

    public final boolean d() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstShimmerRow.d()) {
            return true;
        }
        if (secondShimmerRow.d()) {
            return true;
        }
        return false;
    }

    @Override

    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public final ItemAvatarBinding firstShimmerRow;

    public final ItemAvatarBinding secondShimmerRow;

    public long mDirtyFlags = -1L;
}
