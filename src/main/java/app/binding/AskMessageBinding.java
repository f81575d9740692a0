/*
 * Binds a layout of eleven id-listed views whose root, slot 0, is a ConstraintLayout, and hands
 * seven of those views to the GradientCardBinding2 constructor. It binds no variables, so its only
 * state is mDirtyFlags. The constructor calls f() to set bit 0x1, d() reports true while any bit
 * is set, and a() clears the flags without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.elrivan.bstage.kq.R;

public final class AskMessageBinding extends GradientCardBinding2 {
    /**
     * Maps each layout view id to the slot index that the private constructor casts from the
     * bindings array. Slot 0 is the root, so the listed slots start at 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set (-1), so d() is true even before the constructor's f() call
     * narrows the flags to 0x1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.cardview, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.txt, 5);
        sViewsWithIds.put(R.id.txtDesc, 6);
        sViewsWithIds.put(R.id.clHeader, 7);
        sViewsWithIds.put(R.id.llEmpty, 8);
        sViewsWithIds.put(R.id.cvContent, 9);
        sViewsWithIds.put(R.id.gradientView, 10);
        sViewsWithIds.put(R.id.tvAskMessage, 11);
    }

    public AskMessageBinding(View root) {
        // 12 is one more than the highest listed slot, 11, so slots 0 to 11 all fit in the array.
        this(root, androidx.databinding.n_2.h(root, 12, null, sViewsWithIds));
    }

    private AskMessageBinding(View root, Object[] bindings) {
        super(null, root,
            (androidx.cardview.widget.CardView) bindings[9],
            (com.elrivan.bstage.browser.common.GradientView) bindings[10],
            (android.widget.ImageView) bindings[4],
            (android.widget.LinearLayout) bindings[8],
            (androidx.appcompat.widget.AppCompatTextView) bindings[11],
            (android.widget.TextView) bindings[5],
            (android.widget.TextView) bindings[6]);
        this.tvAskMessage = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.txtDesc = (android.widget.TextView) bindings[6];
        this.txt = (android.widget.TextView) bindings[5];
        this.image = (android.widget.ImageView) bindings[4];
        this.llEmpty = (android.widget.LinearLayout) bindings[8];
        this.cvContent = (androidx.cardview.widget.CardView) bindings[9];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The plain tag of the slot 0 root is cleared just above. The R.id.dataBinding key then
        // stores this binding on root, where getTag(R.id.dataBinding) returns it.
        root.setTag(R.id.dataBinding, this);
        // Runs last so that every field is assigned before the flags are set and k() is called.
        f();
    }

    @Override
    public final void a() {
        // With no bound variables there is nothing to write to the views, so only the flags are
        // reset, under the lock.
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object variable) {
        // No local field is observed, so every localFieldId falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

}
