/*
 * Binds the profile animation layout by collecting its views into an 11-slot array and handing
 * nine of them to ProfileAnimBaseBinding in that class's parameter order, not in slot order. Dirty
 * tracking is one long flag: the field starts at -1, the constructor's closing f() call sets it to
 * 1 and calls k(), a() clears it to 0, and d() reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.n_2;

public final class ProfileAnimBinding extends ProfileAnimBaseBinding {

    /**
     * Ten ids map to slots 1 through 10, leaving slot 0 for the ConstraintLayout cast in the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.flContent, 1);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.animationView, 2);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.llContent, 3);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.flProfileAnim, 4);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.flProfile01, 5);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.ivProfile01, 6);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.flProfile02, 7);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.ivProfile02, 8);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.tvMsg, 9);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.btnClose, 10);
    }

    public ProfileAnimBinding(View root) {
        // The count 11 is the ten mapped slots plus slot 0; adding an id above means raising this
        // count so the highest slot still fits in the array.
        this(root, n_2.h(root, 11, null, sViewsWithIds));
    }

    private ProfileAnimBinding(View root, Object[] bindings) {
        // bindings[0] is the root and index 3 is not passed on. Each cast must match the view type
        // the layout declares, or construction throws ClassCastException.
        super(null, root
            , (com.airbnb.lottie.LottieAnimationView) bindings[2], (android.widget.ImageView) bindings[10], (android.widget.FrameLayout) bindings[1], (androidx.cardview.widget.CardView) bindings[5], (androidx.cardview.widget.CardView) bindings[7], (android.widget.FrameLayout) bindings[4], (com.google.android.material.imageview.ShapeableImageView) bindings[6], (com.google.android.material.imageview.ShapeableImageView) bindings[8], (android.widget.TextView) bindings[9]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);

        f();
    }

    @Override

    public final void a() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override

    public final void f() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        k();
    }

    @Override

    public final boolean d() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override

    public final boolean i(int localFieldId, int fieldId, Object object) {
        // Returns false for every input.
        return false;
    }

    public long mDirtyFlags = -1L;
}
