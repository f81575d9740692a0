/*
 * Binds the private message list's notice row, which has no variables. Its views are found once in
 * the constructor, and each binding pass only clears the dirty flag that f sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.kq.R;

/** Binding of fragment_circle_private_noti_row: a notice line in the private message list. No variables. */
public final class FragmentCirclePrivateNotiRowBinding extends TextLabelBindingBase {

    /**
     * Maps the textLabel id to slot 1 of the bindings array; the constructor reads the root from
     * slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.textLabel, 1);
    }

    public FragmentCirclePrivateNotiRowBinding(View root) {
        // Two slots: slot 0 for the root and slot 1 for textLabel.
        this(root, h(root, 2, null, sViewsWithIds));
    }

    private FragmentCirclePrivateNotiRowBinding(View root, Object[] bindings) {
        super(root, (TextView) bindings[1], (ConstraintLayout) bindings[0], null);
        root.setTag(null);
        // Tags the root with this binding so the binding can be found again from its view.
        root.setTag(R.id.dataBinding, this);
        // Sets the flag and requests a rebind, so a first pass runs.
        f();
    }

    @Override
    public final void f() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        k();
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Nothing is bound; clearing the flag is what makes d report no pending bindings.
     */
    @Override
    public final void a() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
