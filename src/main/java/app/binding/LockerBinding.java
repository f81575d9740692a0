/*
 * Binds a thirteen-slot locker screen layout with a profile image, name, D-day row, locker list
 * and setting rows, passing eleven views to ListSectionBinding. Only the Lottie animation view
 * stays local. Nothing is bound from data: invalidateAll sets bit 0x1, executeBindings clears it
 * without touching views, and i observes no fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LockerBinding extends ListSectionBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot order here must match the super call: lockerList at slot 7 is the RecyclerView and
        // llDday at slot 3 the LinearLayout; a mismatch fails the cast with ClassCastException.
        sViewsWithIds.put(R.id.imgProfile, 1);
        sViewsWithIds.put(R.id.textName, 2);
        sViewsWithIds.put(R.id.llDday, 3);
        sViewsWithIds.put(R.id.animationView, 4);
        sViewsWithIds.put(R.id.textDday, 5);
        sViewsWithIds.put(R.id.layoutLocker, 6);
        sViewsWithIds.put(R.id.lockerList, 7);
        sViewsWithIds.put(R.id.layoutCustomSetting, 8);
        sViewsWithIds.put(R.id.layoutNicknameSetting, 9);
        sViewsWithIds.put(R.id.layoutBackgroundSetting, 10);
        sViewsWithIds.put(R.id.layoutTips, 11);
        sViewsWithIds.put(R.id.layoutExit, 12);
    }
    public long mDirtyFlags = -1L;

    public LockerBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 13, null, sViewsWithIds));
    }

    private LockerBinding(View root, Object[] bindings) {
        super(null, root, (ShapeableImageView) bindings[1], (LinearLayout) bindings[10], (LinearLayout) bindings[8],
                (LinearLayout) bindings[12], (LinearLayout) bindings[6], (LinearLayout) bindings[9], (CardView) bindings[11],
                (LinearLayout) bindings[3], (RecyclerView) bindings[7], (TextView) bindings[5], (TextView) bindings[2]);
        // rvContent and llDday are assigned again from slots 7 and 3, the same views already
        // handed to the superclass.
        this.rvContent = (androidx.recyclerview.widget.RecyclerView) bindings[7];
        this.llDday = (android.widget.LinearLayout) bindings[3];
        // views without a field are only cast to check the layout
        LottieAnimationView animationView = (LottieAnimationView) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        // Registers the binding on the root after the root LinearLayout's plain tag is cleared.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public final void executeBindings() {
        // No views depend on the flags, so clearing them is the whole bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

}
