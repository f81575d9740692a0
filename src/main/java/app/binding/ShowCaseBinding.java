/*
 * Binds a showcase overlay made of an image, a text group, a title, a body text and a close image
 * inside a root ConstraintLayout. The table maps five ids to slots 1 to 5 of a six-slot array.
 * Only the root goes to RootBaseBinding, with a trailing 0, and the other views are cast locally
 * but not stored. f sets the one dirty bit and calls k, a clears it, d reports it, and i returns
 * false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class ShowCaseBinding extends RootBaseBinding  {

    public static final SparseIntArray indexByViewId = new SparseIntArray();

    static {
        // From 1: imageViewShowCase 1, layoutTexts 2, title 3, text 4, close image 5, matching the
        // casts in the constructor.
        int index = 1;
        indexByViewId.put(R.id.imageViewShowCase, index++);
        indexByViewId.put(R.id.layoutTexts, index++);
        indexByViewId.put(R.id.textViewShowCaseTitle, index++);
        indexByViewId.put(R.id.textViewShowCaseText, index++);
        indexByViewId.put(R.id.imageViewShowCaseClose, index++);
    }

    public long dirtyFlags = -1;

    public ShowCaseBinding(View view) {
        this(view, bindings(view));
    }

    private ShowCaseBinding(View view, Object[] bindings) {
        super(null, view, (ConstraintLayout) bindings[0], 0);
        // Views without a field of their own are still cast to their types
        ImageView imageViewShowCase = (ImageView) bindings[1];
        ImageView imageViewShowCaseClose = (ImageView) bindings[5];
        LinearLayout layoutTexts = (LinearLayout) bindings[2];
        TextView textViewShowCaseText = (TextView) bindings[4];
        TextView textViewShowCaseTitle = (TextView) bindings[3];
        // rootLayout is set inside super from slot 0, so its tag can only be cleared after super
        // returns.
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    private static Object[] bindings(View view) {
        // 6 is the root plus the five ids in the table.
        return n_2.h(view, 6, null, indexByViewId);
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
