/*
 * Holds a picker dialog layout. The id table lists five views at indexes 1 to 5 (layoutTop,
 * textInfo, nbPic and the cancel and OK buttons). With a count of 6, the private constructor keeps
 * only slot 0, the root ConstraintLayout, and passes it to RootBaseBinding. No data is bound, so
 * a() only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class PickerDialogBinding extends RootBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, so d() reports pending work until the first a(); f() later sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        sparseArray.put(R.id.layoutTop, 1);
        sparseArray.put(R.id.textInfo, 2);
        sparseArray.put(R.id.nbPic, 3);
        sparseArray.put(R.id.buttonCancel, 4);
        sparseArray.put(R.id.buttonOk, 5);
    }

    public PickerDialogBinding(View root) {
        this(root, n_2.h(root, 6, null, PickerDialogBinding.sViewsWithIds));
    }

    // Takes the views found in the layout, indexed as in sViewsWithIds
    private PickerDialogBinding(View root, Object[] views) {
        super(null, root, (ConstraintLayout) views[0]);
        // The root's plain tag is cleared, and the next line tags the view with this binding under
        // R.id.dataBinding.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.f();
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
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
