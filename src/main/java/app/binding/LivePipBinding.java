/*
 * Binds the live participant layout. The id table gives each view a slot, and the constructor
 * passes twelve slots to LivePipBaseBinding and sets that class's mutable id-named fields. The
 * pending-flag word follows the same lock-guarded set-and-clear cycle as the other bindings
 * without variables, so executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LivePipBinding extends LivePipBaseBinding {

    /**
     * Slot 0 has no entry and is read as the root ConstraintLayout. Slots 1 to 12 follow this
     * table; for example, iconMicOff's 11 is passed to super first, as the mic-off icon.
     */
    public static final SparseIntArray liveViewIds;

    static {
        liveViewIds = new SparseIntArray();
        liveViewIds.put(R.id.liveFrame, 1);
        liveViewIds.put(R.id.layoutPipDim, 2);
        liveViewIds.put(R.id.layoutBlackProfile, 3);
        liveViewIds.put(R.id.imgProfile, 4);
        liveViewIds.put(R.id.layoutInner, 5);
        liveViewIds.put(R.id.layoutRightButtons, 6);
        liveViewIds.put(R.id.layoutAskFloating, 7);
        liveViewIds.put(R.id.viewAskDot, 8);
        liveViewIds.put(R.id.textAskTimer, 9);
        liveViewIds.put(R.id.iconVideoOff, 10);
        liveViewIds.put(R.id.iconMicOff, 11);
        liveViewIds.put(R.id.txt_debug, 12);
    }

    public long pendingFlags = -1L;

    public LivePipBinding(final View view) {
        this(view, n_2.h(view, 13, null, liveViewIds));
    }

    // the layout's views are looked up once and handed to the base binding
    private LivePipBinding(final View view, final Object[] bindings) {
        super(null, view, (ImageView) bindings[11], (ImageView) bindings[10], (ShapeableImageView) bindings[4], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[5], (FrameLayout) bindings[2], (LinearLayout) bindings[6], (FrameLayout) bindings[1], (TextView) bindings[9], (TextView) bindings[12], (View) bindings[8]);
        this.liveFrame = (android.widget.FrameLayout) bindings[1];
        this.txtDebug = (android.widget.TextView) bindings[12];
        // videoOffLayout, videoOffText and audioOffIcon reuse slots 3, 10 and 11, the same objects
        // the base stores as blackProfileLayout, iconVideoOff and iconMicOff.
        this.videoOffLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.videoOffText = (android.widget.ImageView) bindings[10];
        this.audioOffIcon = (android.widget.ImageView) bindings[11];
        // tvParticipantCount has no slot in the table, so it is looked up directly; findViewById
        // returns null if the inflated tree has no view with that id.
        this.tvParticipantCount = view.findViewById(com.elrivan.bstage.kq.R.id.tvParticipantCount);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, (Object) this);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        Label0: {
            synchronized (this) {
                this.pendingFlags = 1L;
                break Label0;
            }
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0L;
        }
    }
}
