/*
 * Binds a recorder panel under a ConstraintLayout root: a time TextView, a RecorderVisualizer, a
 * lock icon, and a camera FrameLayout with a status icon. No data is bound. f() sets bit 0x2 and
 * calls k(), d() reports the bit, and a() only clears it, changing no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class RecorderPanelBinding extends RecorderBase {

    /**
     * Covers indices 1 to 6. The root ConstraintLayout sits at the unlisted index 0, and the count
     * of 7 covers all of them.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.clRoot, 1);
        viewIds.put(R.id.tvTime, 2);
        viewIds.put(R.id.wave, 3);
        viewIds.put(R.id.ivLock, 4);
        viewIds.put(R.id.btnCam, 5);
        viewIds.put(R.id.ivCamStatus, 6);
    }

    /**
     * Starts with all bits set; the constructor's f() narrows it to 0x2.
     */
    public long dirtyFlags = -1L;

    public RecorderPanelBinding(View root) {
        this(root, n_2.h(root, 7, null, viewIds));
    }

    private RecorderPanelBinding(View root, Object[] bindings) {

        super(
            null,
            root,
            (android.widget.FrameLayout) bindings[5],
            (android.widget.ImageView) bindings[6],
            (android.widget.ImageView) bindings[4],
            (android.widget.TextView) bindings[2],
            (com.imn.iivisu.RecorderVisualizer) bindings[3]
        );

        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

        // set root view tag
        root.setTag(R.id.dataBinding, this);

        // invalidate all
        f();
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        // Nothing is observed, so change notices are always declined.
        return false;
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        k();
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void a() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
