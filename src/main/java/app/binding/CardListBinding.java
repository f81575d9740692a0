/*
 * Binds a card-framed list and gives its RecyclerView a divider. The constructor passes slot 0 as
 * the root ConstraintLayout and slot 1 as the list to CircleListBinding. f marks the binding dirty
 * with the value 2. When a sees that bit, it reads the divider height, padding and colour from
 * resources and passes them to ImageBindingAdapters.setDivider.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import app.bindingadapters.ImageBindingAdapters;
import com.elrivan.bstage.kq.R;
import com.google.android.material.card.MaterialCardView;

public final class CardListBinding extends CircleListBinding  {

    public static final SparseIntArray indexByViewId = new SparseIntArray();

    static {
        // cardviewList is the only table entry, at slot 2; the root and the list take slots 0 and
        // 1, and the array has 3 slots.
        int index = 2;
        indexByViewId.put(R.id.cardviewList, index++);
    }

    public long dirtyFlags = -1;

    public CardListBinding(View view) {
        this(view, bindings(view));
    }

    private CardListBinding(View view, Object[] bindings) {
        super(null, view,
                (ConstraintLayout) bindings[0],
                (RecyclerView) bindings[1]
        );
        // Views without a field of their own are still cast to their types
        MaterialCardView cardviewList = (MaterialCardView) bindings[2];
        this.rootLayout.setTag(null);
        this.list.setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    private static Object[] bindings(View view) {
        return n_2.h(view, 3, null, indexByViewId);
    }

    @Override
    public final void a() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed under the lock so the view work runs outside it; an
            // f call made in between sets the bit again and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 2 is exactly what f stores. Example: f sets 2, a tests 2 & 2 = 2 and sets the
        // divider, flags are now 0, and a second a without an f does nothing.
        if ((dirtyFlags & 2L) != 0) {
            ImageBindingAdapters.setDivider(list,
                    list.getResources().getDimension(R.dimen.main_list_divider_height),
                    list.getResources().getDimension(R.dimen.main_list_divider_padding),
                    list.getContext().getColor(R.color.mode_border_weak_a));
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
            // 2 rather than 1, so that it matches the mask tested in a.
            this.dirtyFlags = 2;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
