/*
 * Binding for an image viewer layout: a touch image, a click overlay, a download frame, a top bar
 * with profile image, name and time, back, download and check buttons, and a snackbar frame. The
 * public constructor passes 12 and sViewsWithIds to n_2.h. The private constructor casts all
 * twelve slots for ImageViewerBaseBinding, then assigns several of the same views again to fields
 * under other names. No variables are bound: a() clears mDirtyFlags, d() tests it, and f() sets it
 * to 1 and calls k().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.BmfCheckRadio;
import com.elrivan.bstage.browser.ui.image.TouchImageView;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DownloadRowBinding extends ImageViewerBaseBinding {
    /**
     * Eleven ids fill slots 1 to 11 in the order listed; slot 0 is cast to the root
     * ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.img, 1);
        sViewsWithIds.put(R.id.viewClick, 2);
        sViewsWithIds.put(R.id.flDown, 3);
        sViewsWithIds.put(R.id.clTop, 4);
        sViewsWithIds.put(R.id.imgProfile, 5);
        sViewsWithIds.put(R.id.textName, 6);
        sViewsWithIds.put(R.id.textTime, 7);
        sViewsWithIds.put(R.id.btnBack, 8);
        sViewsWithIds.put(R.id.btnDown, 9);
        sViewsWithIds.put(R.id.btnCheck, 10);
        sViewsWithIds.put(R.id.flSnack, 11);
    }

    public DownloadRowBinding(View root) {
        this(null, root, n_2.h(root, 12, null, sViewsWithIds));
    }

    private DownloadRowBinding(Object obj, View view, Object[] objArr) {
        // Superclass order is back, check, download, root, top bar, download frame, snack frame,
        // image, profile, name, time, click view, so the slot numbers are not in sequence.
        super(obj, view, (FrameLayout) objArr[8], (BmfCheckRadio) objArr[10], (FrameLayout) objArr[9], (ConstraintLayout) objArr[0], (ConstraintLayout) objArr[4], (FrameLayout) objArr[3], (FrameLayout) objArr[11], (TouchImageView) objArr[1], (ShapeableImageView) objArr[5], (TextView) objArr[6], (TextView) objArr[7], (View) objArr[2]);
        // photoView, previewImage and img (below) all receive the same TouchImageView from slot 1.
        this.photoView = (com.elrivan.bstage.browser.ui.image.TouchImageView) objArr[1];
        this.previewImage = (com.elrivan.bstage.browser.ui.image.TouchImageView) objArr[1];
        this.textTime = (android.widget.TextView) objArr[7];
        // previewFrame is slot 2, the view mapped from viewClick.
        this.previewFrame = (android.view.View) objArr[2];
        // overlayFrame and flSnack (below) are both slot 11, the flSnack frame.
        this.overlayFrame = (android.widget.FrameLayout) objArr[11];
        this.btnCheck = (com.elrivan.bstage.browser.common.BmfCheckRadio) objArr[10];
        this.btnDown = (android.widget.FrameLayout) objArr[9];
        this.clTop = (androidx.constraintlayout.widget.ConstraintLayout) objArr[4];
        this.flDown = (android.widget.FrameLayout) objArr[3];
        this.img = (com.elrivan.bstage.browser.ui.image.TouchImageView) objArr[1];
        this.flSnack = (android.widget.FrameLayout) objArr[11];
        // Overwritten by f() at the end of the constructor, which stores 1.
        this.mDirtyFlags = -1;
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Any reassignment of view fields must come before this call, so that f() and k() run on a
        // fully set-up binding.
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
        // Always false, for every argument.
        return false;
    }
}
