/*
 * Binds a card holding one text view. The root card is slot 0 and textDesc is slot 1 of a two-slot
 * array, and only the text view goes to the SingleTextBinding constructor. f sets a one-bit dirty
 * flag and calls k, a clears it, d reports it, and i returns false for every field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class CardDescriptionBinding extends SingleTextBinding  {

    public static final SparseIntArray indexByViewId = new SparseIntArray();

    static {
        int index = 1;
        indexByViewId.put(R.id.textDesc, index++);
    }

    public long dirtyFlags = -1;

    public CardDescriptionBinding(View view) {
        this(view, bindings(view));
    }

    private CardDescriptionBinding(View view, Object[] bindings) {
        super(null, view,
                (TextView) bindings[1]
        );
        // snackbarView is a base-class field, so it is assigned the root card only after super
        // returns.
        this.snackbarView = (androidx.cardview.widget.CardView) bindings[0];
        ((CardView) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Called last so the dirty flag is set once every field is assigned.
        f();
    }

    private static Object[] bindings(View view) {
        // 2 slots: the root plus textDesc.
        return n_2.h(view, 2, null, indexByViewId);
    }

    @Override
    public final void a() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
            this.dirtyFlags = 1;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
