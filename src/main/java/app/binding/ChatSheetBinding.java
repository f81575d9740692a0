/*
 * Binds a chat layout by reading eleven slots from the array returned by n_2.h. The views
 * ListScreenBinding2 keeps are cast and passed to its constructor, and the rest are only cast.
 * sViewIds ties each layout id to the slot the constructor reads, and slot 0 is the root with no
 * entry. One dirty flag tracks pending work: f() sets it and then calls k(), a() clears it without
 * setting any view property, and d() reports whether it is non-zero. i() always returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatSheetBinding extends ListScreenBinding2 {

    public static final SparseIntArray sViewIds;
    /**
     * Starts at -1, with all 64 bits set, so d() is true until the constructor's f() call replaces
     * it with 1.
     */
    public long dirtyFlags = -1;

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void a() {
        synchronized (this) {
            // Clears the flag under the same monitor that d() and f() lock, so d() stays false
            // until f() runs again.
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
        // Called after the synchronized block ends, so the lock covers only the flag write.
        k();
    }

    static {
        sViewIds = new SparseIntArray();
        // Each entry pairs a layout id with a slot of the bindings array; for example
        // R.id.buttonOk maps to 10, which the constructor casts to Button.
        sViewIds.put(R.id.layoutBottom, 1);
        sViewIds.put(R.id.ivHandle, 2);
        sViewIds.put(R.id.tvTitle, 3);
        sViewIds.put(R.id.clChat, 4);
        sViewIds.put(R.id.cvChatFrame, 5);
        sViewIds.put(R.id.imgStarProfile, 6);
        sViewIds.put(R.id.tvSubColor, 7);
        sViewIds.put(R.id.listFilter, 8);
        sViewIds.put(R.id.viewLine, 9);
        sViewIds.put(R.id.buttonOk, 10);
    }

    public ChatSheetBinding(View view) {
        // The 11 passed here is one more than the highest slot the private constructor reads, 10.
        this(view, n_2.h(view, 11, null, sViewIds));
    }

    private ChatSheetBinding(View view, Object[] bindings) {
        // Slot 0 must be a CoordinatorLayout, and every other slot read must hold the type it is
        // cast to, or construction throws ClassCastException.
        super(null, view, ((Button) bindings[10]), ((CardView) bindings[5]), ((ShapeableImageView) bindings[6]), ((CoordinatorLayout) bindings[0]), ((RecyclerView) bindings[8]));
        // This is the same slot 10 Button already passed to the superclass as its first view
        // argument.
        this.buttonOk = (android.widget.Button) bindings[10];
        // views mapped by id but not kept as fields
        ConstraintLayout chatLayout = (ConstraintLayout) bindings[4];
        ImageView handleImage = (ImageView) bindings[2];
        ConstraintLayout bottomLayout = (ConstraintLayout) bindings[1];
        TextView subColorText = (TextView) bindings[7];
        TextView titleText = (TextView) bindings[3];
        View lineView = (View) bindings[9];
        // Clears the root's plain tag and then stores this binding under the R.id.dataBinding key;
        // the two calls use separate tag slots.
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Runs last, so the flag is set only after every field above is assigned.
        f();
    }
}
