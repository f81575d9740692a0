/*
 * Binds the views of a bottom-sheet options layout. A static table gives each view id a slot
 * number, and the public constructor passes the root, the slot count and that table to n_2.h. The
 * private constructor casts the resulting slots into the typed views SheetBinding receives.
 * Construction ends with f(), which sets the dirty flags to 1 and calls k(). d() reports whether
 * any flag is set, a() clears the flags without touching a view, i() ignores its arguments and
 * returns false, and all flag reads and writes lock on the binding itself.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final  class BottomSheetOptionsBinding extends SheetBinding {

    /**
     * Maps each view's resource id to its slot in the bindings array. Slot 0 is the root, so ids
     * start at 1, and every slot must stay unique and below the count passed to h.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutBottom, 1);
        sViewsWithIds.put(R.id.ivHandle, 2);
        sViewsWithIds.put(R.id.buttonClose, 3);
        sViewsWithIds.put(R.id.textName, 4);
        sViewsWithIds.put(R.id.textTitle, 5);
        sViewsWithIds.put(R.id.layoutInfo, 6);
        sViewsWithIds.put(R.id.textMode, 7);
        sViewsWithIds.put(R.id.viewDot, 8);
        sViewsWithIds.put(R.id.textInfo, 9);
        sViewsWithIds.put(R.id.viewLine, 10);
        sViewsWithIds.put(R.id.layoutSelect1, 11);
        sViewsWithIds.put(R.id.iconSelect1, 12);
        sViewsWithIds.put(R.id.textSelect1, 13);
        sViewsWithIds.put(R.id.layoutSelect1_5, 14);
        sViewsWithIds.put(R.id.imgSelect1_5, 15);
        sViewsWithIds.put(R.id.textSelect1_5, 16);
        sViewsWithIds.put(R.id.imgColorTheme, 17);
        sViewsWithIds.put(R.id.layoutSelect2, 18);
        sViewsWithIds.put(R.id.imgSelect2, 19);
        sViewsWithIds.put(R.id.textSelect2, 20);
        sViewsWithIds.put(R.id.layoutSelectTip, 21);
        sViewsWithIds.put(R.id.layoutSelect3, 22);
        sViewsWithIds.put(R.id.imgSelect3, 23);
        sViewsWithIds.put(R.id.textSelect3, 24);
    }

    public BottomSheetOptionsBinding(View root) {
        // The count 25 is the highest slot, 24, plus one, and the private constructor reads
        // bindings[24]. Adding a view to the table means raising this count.
        this(root, androidx.databinding.n_2.h(root, 25, null, sViewsWithIds));
    }
    // bindings holds the layout's views by index, index 0 being the root
    private BottomSheetOptionsBinding(View root, Object[] bindings) {
        // Each cast must match the layout's real view type, or construction throws
        // ClassCastException. For example, slot 3 must be an AppCompatImageButton and slot 0 must
        // be the CoordinatorLayout root.
        super(null, root
            , (AppCompatImageButton) bindings[3], (ImageView) bindings[12], (ShapeableImageView) bindings[17], (ImageView) bindings[19]
            , (CoordinatorLayout) bindings[0], (LinearLayout) bindings[11], (LinearLayout) bindings[14], (LinearLayout) bindings[18], (LinearLayout) bindings[22]
            , (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[13], (TextView) bindings[20], (TextView) bindings[24], (TextView) bindings[5]
            , (View) bindings[8]);
        ImageView imgSelect1_5 = (ImageView) bindings[15];
        ImageView imgSelect3 = (ImageView) bindings[23];
        ImageView ivHandle = (ImageView) bindings[2];
        ConstraintLayout layoutBottom = (ConstraintLayout) bindings[1];
        LinearLayout layoutInfo = (LinearLayout) bindings[6];
        LinearLayout layoutSelectTip = (LinearLayout) bindings[21];
        TextView textSelect1_5 = (TextView) bindings[16];
        View viewLine = (View) bindings[10];
        // Clears only the root's plain tag. The keyed tag set next is stored apart from it, so
        // getTag(R.id.dataBinding) on the root returns this binding.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Field initializers run before this body, so f() replaces the initial -1 in mDirtyFlags
        // with 1.
        f();
    }

    @Override
    public final void f() {
        // Writing under the lock on this lets d() and a() on another thread see the new value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        k();
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            // Any set bit counts, so the result stays true from f() until a() resets the flags.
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
    public final void a() {
        // Pushes nothing to any view. It only resets the flags, after which d() returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // -1 marks every binding as dirty until the first rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
