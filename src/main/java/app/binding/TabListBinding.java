/*
 * Binds a two-tab list screen with a close button, a title block, tab labels, a tab underline, a
 * list and an empty-state text. The table maps eleven ids to slots 1 to 11 of a twelve-slot array,
 * with the CoordinatorLayout root at slot 0. Nine views go to CircleListScreenBinding. f sets one
 * dirty bit and calls k, a clears it, d tests it, and i returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.kq.R;

public final class TabListBinding extends CircleListScreenBinding  {

    public static final SparseIntArray indexByViewId = new SparseIntArray();

    static {
        // From 1: clInner 1, buttonClose 2, layoutTitle 3, txtTitle 4, txtSubTitle 5, txtTab1 6,
        // txtTab2 7, viewTabLine 8, viewLine 9, list 10, txtEmpty 11.
        int index = 1;
        indexByViewId.put(R.id.clInner, index++);
        indexByViewId.put(R.id.buttonClose, index++);
        indexByViewId.put(R.id.layoutTitle, index++);
        indexByViewId.put(R.id.txtTitle, index++);
        indexByViewId.put(R.id.txtSubTitle, index++);
        indexByViewId.put(R.id.txtTab1, index++);
        indexByViewId.put(R.id.txtTab2, index++);
        indexByViewId.put(R.id.viewTabLine, index++);
        indexByViewId.put(R.id.viewLine, index++);
        indexByViewId.put(R.id.list, index++);
        indexByViewId.put(R.id.txtEmpty, index++);
    }

    public long dirtyFlags = -1;

    public TabListBinding(View view) {
        this(view, bindings(view));
    }

    private TabListBinding(View view, Object[] bindings) {
        super(null, view,
                (AppCompatImageButton) bindings[2],
                (ConstraintLayout) bindings[1],
                (CoordinatorLayout) bindings[0],
                (ConstraintLayout) bindings[3],
                (RecyclerView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (View) bindings[8]
        );
        // Views without a field of their own are still cast to their types
        TextView txtSubTitle = (TextView) bindings[5];
        TextView txtTitle = (TextView) bindings[4];
        View viewLine = (View) bindings[9];
        // The root view's tag is cleared, then the view stores this binding under
        // R.id.dataBinding.
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    private static Object[] bindings(View view) {
        // 12 is the root plus the eleven ids in the table.
        return n_2.h(view, 12, null, indexByViewId);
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
