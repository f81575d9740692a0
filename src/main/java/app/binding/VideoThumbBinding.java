/*
 * Binds a video thumbnail cell with no bound data. The constructor casts slot views to the base
 * class's types, sets vBorderCheck and flDown from slots 4 and 8, clears the root's tag, stores
 * this binding on the root and invalidates. executeBindings only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.common.BmfCheckRadio;
import com.google.android.material.imageview.ShapeableImageView;

public final class VideoThumbBinding extends ProfileItemBindingBase {

    public static final SparseIntArray viewIds;

    public long dirtyFlags = -1L;

    public VideoThumbBinding(View view) {
        // Nine slots: root at 0 and viewIds entries 1 to 8.
        this(view, h(view, 9, null, viewIds));
    }

    private VideoThumbBinding(View view, Object[] views) {
        // Slot map: 5 is check, 0 is the root, 3 is iconHidden, 1 is img, 6 is layoutPlayTime, 7
        // is tvVideoLength, 4 is vBorderCheck.
        super(null, view, (BmfCheckRadio) views[5], (ConstraintLayout) views[0],
                (ShapeableImageView) views[3], (ShapeableImageView) views[1],
                (LinearLayout) views[6], (TextView) views[7], (ImageView) views[4]);
        // vBorderCheck is the same slot 4 view passed as the base constructor's last argument;
        // flDown keeps the slot 8 view as a plain View.
        this.vBorderCheck = (android.widget.ImageView) views[4];
        this.flDown = (android.view.View) views[8];
        layoutRoot.setTag(null);
        view.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resets the flags only; no view changes.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean i(int index, int fieldId, Object object) {
        return false;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(com.elrivan.bstage.kq.R.id.img, 1);
        viewIds.put(com.elrivan.bstage.kq.R.id.imgProfile, 2);
        viewIds.put(com.elrivan.bstage.kq.R.id.iconHidden, 3);
        viewIds.put(com.elrivan.bstage.kq.R.id.vBorderCheck, 4);
        viewIds.put(com.elrivan.bstage.kq.R.id.check, 5);
        viewIds.put(com.elrivan.bstage.kq.R.id.layoutPlayTime, 6);
        viewIds.put(com.elrivan.bstage.kq.R.id.tvVideoLength, 7);
        viewIds.put(com.elrivan.bstage.kq.R.id.flDown, 8);
    }
}
