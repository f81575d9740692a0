/*
 * Attaches to a layout with a ViewPager2, a profile image, name and time texts and back and down
 * frames, and binds no variables. The public constructor gets a nine-slot array from n_2.h using
 * viewIndexes. The private one passes eight slots to MainPagerBinding, type-checks the ninth and
 * calls invalidateAll. dirtyFlags is one bit, set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;
import androidx.viewpager2.widget.ViewPager2;

import com.elrivan.bstage.browser.common.BmfCheckRadio;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ProfilePagerBinding extends MainPagerBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slots 1–8 come from these ids; slot 0 has no entry and is cast as the root
        // ConstraintLayout.
        viewIndexes.put(R.id.pager, 1);
        viewIndexes.put(R.id.clTop, 2);
        viewIndexes.put(R.id.imgProfile, 3);
        viewIndexes.put(R.id.textName, 4);
        viewIndexes.put(R.id.textTime, 5);
        viewIndexes.put(R.id.btnBack, 6);
        viewIndexes.put(R.id.btnDown, 7);
        viewIndexes.put(R.id.btnCheck, 8);
    }

    public ProfilePagerBinding(View view) {
        this(view, n_2.h(view, 9, null, viewIndexes));
    }

    private ProfilePagerBinding(View view, Object[] bindings) {
        // btnBack and btnDown arrive as FrameLayouts and clTop as a second ConstraintLayout; a
        // layout whose views differ in type throws ClassCastException here.
        super(null, view, (FrameLayout) bindings[6], (FrameLayout) bindings[7], (ConstraintLayout) bindings[0],
                (ConstraintLayout) bindings[2], (ShapeableImageView) bindings[3], (ViewPager2) bindings[1],
                (TextView) bindings[4], (TextView) bindings[5]);
        // the check button has no field in the base binding and is only type-checked
        BmfCheckRadio checkRadio = (BmfCheckRadio) bindings[8];
        this.leftPanel.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        // Always false and leaves dirtyFlags unchanged.
        return false;
    }
}
