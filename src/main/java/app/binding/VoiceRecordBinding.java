/*
 * Attaches to a layout with play and ok images, a trash frame, a progress bar, time and
 * description texts and a player and a recorder visualizer, and binds no variables. viewIndexes
 * pairs ids with slots 1–13 of the array from n_2.h. The private constructor passes ten slots to
 * VoiceRecordBaseBinding, stores six of them again in fields, type-checks the other four and calls
 * invalidateAll. dirtyFlags is one bit, set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;
import com.imn.iivisu.PlayerVisualizer;
import com.imn.iivisu.RecorderVisualizer;

public final class VoiceRecordBinding extends VoiceRecordBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * -1 sets every bit; the constructor's invalidateAll replaces it with 1 before the object is
     * returned.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.layoutBottom, 1);
        viewIndexes.put(R.id.ivHandle, 2);
        viewIndexes.put(R.id.txtTitle, 3);
        viewIndexes.put(R.id.txtDesc, 4);
        viewIndexes.put(R.id.guideView, 5);
        viewIndexes.put(R.id.frameTrash, 6);
        viewIndexes.put(R.id.txtTime, 7);
        viewIndexes.put(R.id.wave, 8);
        viewIndexes.put(R.id.buttonPlay, 9);
        viewIndexes.put(R.id.visualizer, 10);
        viewIndexes.put(R.id.buttonOk, 11);
        viewIndexes.put(R.id.pbLoading, 12);
        viewIndexes.put(R.id.uploadLoadView, 13);
    }

    public VoiceRecordBinding(View view) {
        // 14 is one more than the highest slot, 13 for uploadLoadView; slot 0 has no id entry and
        // becomes the CoordinatorLayout root.
        this(view, n_2.h(view, 14, null, viewIndexes));
    }

    private VoiceRecordBinding(View view, Object[] bindings) {
        super(null, view, (ImageView) bindings[11], (ImageView) bindings[9], (FrameLayout) bindings[6],
                (CoordinatorLayout) bindings[0], (ProgressBar) bindings[12], (TextView) bindings[4],
                (TextView) bindings[7], (View) bindings[13], (PlayerVisualizer) bindings[10],
                (RecorderVisualizer) bindings[8]);
        // Each of these takes the same slot already passed to the super constructor, so they hold
        // the same views whatever that constructor stored.
        this.buttonPlay = (android.widget.ImageView) bindings[9];
        this.frameTrash = (android.widget.FrameLayout) bindings[6];
        this.pbLoading = (android.widget.ProgressBar) bindings[12];
        this.uploadLoadView = (android.view.View) bindings[13];
        this.visualizer = (com.imn.iivisu.PlayerVisualizer) bindings[10];
        this.wave = (com.imn.iivisu.RecorderVisualizer) bindings[8];
        // views without a field in the base binding are only type-checked
        View guideView = (View) bindings[5];
        ImageView handleImage = (ImageView) bindings[2];
        ConstraintLayout bottomLayout = (ConstraintLayout) bindings[1];
        TextView titleText = (TextView) bindings[3];
        // The coordinator's tag is cleared before the binding is stored on view under
        // R.id.dataBinding.
        this.coordinator.setTag(null);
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
