package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

/**
 * Binding for the about layout. It has no bound variables, so its only state is the dirty flag.
 */
public final class AboutBinding extends SettingsItemBinding {

    // Maps view ids of this layout to their index in the bindings array
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Every bit is set, so d() reports pending work before the first a(). The constructor then
     * narrows the flag to 1 through f().
     */
    public long dirtyFlags = -1L;

    static {
        // Index 0 is absent because slot 0 is the root ConstraintLayout. Each index must match the
        // cast at the same slot in the constructor below.
        viewIdMap.put(R.id.viewBackground, 1);
        viewIdMap.put(R.id.layoutBottom, 2);
        viewIdMap.put(R.id.textTitle, 3);
        viewIdMap.put(R.id.textAppVersion, 4);
        viewIdMap.put(R.id.txtHelp, 5);
        viewIdMap.put(R.id.txtSetting, 6);
        viewIdMap.put(R.id.buttonTerm1, 7);
        viewIdMap.put(R.id.buttonTerm2, 8);
    }

    public AboutBinding(View root) {
        // 9 covers slot 0 plus the eight mapped ids, so the constructor reads slots 0 to 8.
        this(null, root, n_2.h(root, 9, null, viewIdMap));
    }

    private AboutBinding(Object _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root,
                (TextView) bindings[7], (TextView) bindings[8], (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[3],
                (TextView) bindings[5], (TextView) bindings[6], (View) bindings[1]);

        this.cardBottom.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so it can be looked up from
        // the view.
        root.setTag(R.id.dataBinding, this);
        f();
    }

    // Marks all bindings dirty and schedules a rebind
    @Override
    public final void f() {
        synchronized(this) {
            // Any nonzero value keeps d() returning true until a() clears it.
            dirtyFlags = 1L;
        }
        k();
    }

    // Reports whether bindings are still pending
    @Override
    public final boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // No observable fields in this layout
    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    // Executes pending bindings; this layout has no bound variables
    @Override
    public final void a() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
