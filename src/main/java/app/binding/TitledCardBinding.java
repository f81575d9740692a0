/*
 * Binds a form layout with a title, a scrolling card that holds an image and a progress frame, a
 * title EditText, a time row and an OK button. The constructor passes seven of the ten slots to
 * EditTextFormBinding and then assigns five of those views again to fields named after their
 * layout ids. f() sets dirtyFlags to 1 and calls k(), a() clears it without setting any view, and
 * d() reports whether it is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;
import com.google.android.material.card.MaterialCardView;

public final class TitledCardBinding extends EditTextFormBinding {

    public static final SparseIntArray sViewIds;
    /**
     * Starts at -1 until the constructor's f() call sets it to 1.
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
        sViewIds.put(R.id.cardview, 3);
        sViewIds.put(R.id.image, 4);
        sViewIds.put(R.id.imgProgress, 5);
        sViewIds.put(R.id.etTitle, 6);
        sViewIds.put(R.id.llTime, 7);
        sViewIds.put(R.id.txtTime, 8);
        sViewIds.put(R.id.buttonOk, 9);
    }

    public TitledCardBinding(View view) {
        // Ten slots: the root at 0 and nine ids, the highest being R.id.buttonOk at 9.
        this(view, n_2.h(view, 10, null, sViewIds));
    }

    private TitledCardBinding(View view, Object[] bindings) {
        // The superclass takes them in this order: button (slot 9), EditText (6), image (4),
        // progress FrameLayout (5), time LinearLayout (7), scroll view (2) and time text (8).
        super(null, view, ((Button) bindings[9]), ((EditText) bindings[6]), ((ImageView) bindings[4]), ((FrameLayout) bindings[5]), ((LinearLayout) bindings[7]), ((NestedScrollView) bindings[2]), ((TextView) bindings[8]));
        // Each of these five repeats a view already passed above, under its layout id name: llTime
        // is slot 7, imgProgress 5, image 4, etTitle 6 and buttonOk 9.
        this.llTime = (android.widget.LinearLayout) bindings[7];
        this.imgProgress = (android.widget.FrameLayout) bindings[5];
        this.image = (android.widget.ImageView) bindings[4];
        this.etTitle = (android.widget.EditText) bindings[6];
        this.buttonOk = (android.widget.Button) bindings[9];
        // views mapped by id but not kept as fields
        MaterialCardView cardView = (MaterialCardView) bindings[3];
        TextView titleText = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Only the root at slot 0, which must be a ConstraintLayout, has its plain tag cleared
        // before this binding is stored under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        // Called last, so the flag is set only after every field is assigned.
        f();
    }
}
