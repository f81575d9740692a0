/*
 * Binds the ask-me profile layout. A static table maps three view ids to slots 1 to 3, and the
 * root is slot 0. The constructor hands the root and the profile image from the four-slot array to
 * the base class. The dirty flag is a single bit: f sets it and calls k, a clears it, d reports
 * it, and i returns false for every field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class AskMeProfileBinding extends AskMeProfileBaseBinding  {

    public static final SparseIntArray indexByViewId = new SparseIntArray();

    static {
        // Counting starts at 1 because slot 0 is the root, so llAskMeProfile is 1, askProfile 2
        // and tvAskName 3.
        int index = 1;
        indexByViewId.put(R.id.llAskMeProfile, index++);
        indexByViewId.put(R.id.askProfile, index++);
        indexByViewId.put(R.id.tvAskName, index++);
    }

    public long dirtyFlags = -1;

    public AskMeProfileBinding(View view) {
        this(view, bindings(view));
    }

    private AskMeProfileBinding(View view,
            Object[] bindings) {
        // askLayout receives slot 0, the root itself, and profileImage receives slot 2,
        // askProfile.
        super(view,
                (ConstraintLayout) bindings[0],
                (ShapeableImageView) bindings[2],
                null
        );
        // Views without a field of their own are still cast to their types
        LinearLayout llAskMeProfile = (LinearLayout) bindings[1];
        TextView tvAskName = (TextView) bindings[3];
        // The root's tag is cleared first, then the view stores this binding under
        // R.id.dataBinding.
        this.askLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    private static Object[] bindings(View view) {
        // 4 is the slot count: the root plus the three ids in the table.
        return n_2.h(view, 4, null, indexByViewId);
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
