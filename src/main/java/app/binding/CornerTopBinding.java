/*
 * Binding for a layout with back and close buttons, an inner CornerTopView, a fragment frame and a
 * root CoordinatorLayout, with no bound variables. The public constructor passes 5 and VIEW_IDS to
 * n_2.h. The private constructor casts slots 0 to 3 for CornerTopBaseBinding, reads the frame from
 * slot 4 as a local, tags the root and calls f(). a() only clears dirtyFlags, and d() reports
 * whether any bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.CornerTopView;
import com.elrivan.bstage.kq.R;

public final class CornerTopBinding extends CornerTopBaseBinding {
    /**
     * Slots 1 to 4 hold clInner, buttonBack, buttonClose and fragment; slot 0 is cast to the root
     * CoordinatorLayout.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.clInner, 1);
        VIEW_IDS.put(R.id.buttonBack, 2);
        VIEW_IDS.put(R.id.buttonClose, 3);
        VIEW_IDS.put(R.id.fragment, 4);
    }

    public CornerTopBinding(View view) {
        this(null, view, n_2.h(view, 5, null, VIEW_IDS));
    }

    private CornerTopBinding(Object obj, View view, Object[] objArr) {
        // The superclass receives slots 2, 3, 1 and 0 in that order: the two buttons, then the
        // inner view, then the root.
        super(obj, view, (AppCompatImageButton) objArr[2], (AppCompatImageButton) objArr[3], (CornerTopView) objArr[1], (CoordinatorLayout) objArr[0]);
        // All bits set until the f() call at the end of the constructor replaces them with 1.
        this.dirtyFlags = -1L;
        // View resolved from the layout but not kept as a field
        FrameLayout fragmentContainer = (FrameLayout) objArr[4];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            // 1 is the only bit this class ever sets; k() runs after the lock is released.
            this.dirtyFlags = 1L;
        }
        k();
    }

    @Override
    public final boolean i(int i, int i2, Object obj) {
        // Always false, whatever is passed.
        return false;
    }
}
