/*
 * Binds a dialog layout with a title, a scrolling description, a check box and cancel and OK
 * buttons. It reads seven slots from n_2.h's array and passes four of them to
 * CheckDialogBaseBinding. f() sets dirtyFlags to 1 and calls k(), a() clears it without setting
 * any view, and d() reports whether it is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.BmfCheckBox;
import com.elrivan.bstage.kq.R;

public final class CheckDialogBinding2 extends CheckDialogBaseBinding {

    public static final SparseIntArray sViewIds;
    /**
     * Starts at -1, so d() is true until the constructor's f() call sets it to 1.
     */
    public long dirtyFlags = -1;

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void a() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        k();
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.txtTitle, 1);
        sViewIds.put(R.id.scroll, 2);
        sViewIds.put(R.id.txtDesc, 3);
        sViewIds.put(R.id.check, 4);
        sViewIds.put(R.id.buttonCancel, 5);
        sViewIds.put(R.id.buttonOk, 6);
    }

    public CheckDialogBinding2(View view) {
        // Seven slots: the root at 0 plus the six ids in sViewIds.
        this(view, n_2.h(view, 7, null, sViewIds));
    }

    private CheckDialogBinding2(View view, Object[] bindings) {
        // Slot 5 (R.id.buttonCancel) becomes cancelButton and slot 6 (R.id.buttonOk) becomes
        // okButton, which matches the base constructor's argument order.
        super(null, view, ((Button) bindings[5]), ((Button) bindings[6]), ((BmfCheckBox) bindings[4]), ((TextView) bindings[3]));
        // views mapped by id but not kept as fields
        NestedScrollView scrollView = (NestedScrollView) bindings[2];
        // Slot 0, the root, must be a LinearLayout; only its plain tag is cleared, and then the
        // binding is stored on view under R.id.dataBinding.
        TextView titleText = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }
}
