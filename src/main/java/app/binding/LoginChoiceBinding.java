/*
 * Attaches to a layout with close and ok buttons and two cards, each with a radio image and a
 * text, and binds no variables. viewIndexes pairs ids with slots 1–8 of the nine-slot array from
 * n_2.h. The private constructor casts every slot but hands only the root ConstraintLayout to
 * RootBaseBinding, stores itself on the view under R.id.dataBinding and calls invalidateAll.
 * dirtyFlags is one bit, set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;
import com.google.android.material.card.MaterialCardView;

public final class LoginChoiceBinding extends RootBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * -1 sets every bit; the constructor's invalidateAll replaces it with 1 before the object is
     * returned.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.buttonClose, 1);
        viewIndexes.put(R.id.buttonOk, 2);
        viewIndexes.put(R.id.layoutLogin, 3);
        viewIndexes.put(R.id.radioLogin, 4);
        viewIndexes.put(R.id.textLoginAccount, 5);
        viewIndexes.put(R.id.layoutNew, 6);
        viewIndexes.put(R.id.radioNew, 7);
        viewIndexes.put(R.id.textNewAccount, 8);
    }

    public LoginChoiceBinding(View view) {
        this(view, n_2.h(view, 9, null, viewIndexes));
    }

    private LoginChoiceBinding(View view, Object[] bindings) {
        // Slot 0 has no id entry and is taken as the root.
        super(null, view, (ConstraintLayout) bindings[0]);
        // views without a field in the base binding are only type-checked
        AppCompatImageButton closeButton = (AppCompatImageButton) bindings[1];
        // If the layout's views at these slots are of other types, these casts throw
        // ClassCastException and construction fails.
        Button okButton = (Button) bindings[2];
        MaterialCardView loginLayout = (MaterialCardView) bindings[3];
        MaterialCardView newLayout = (MaterialCardView) bindings[6];
        ImageView loginRadio = (ImageView) bindings[4];
        ImageView newRadio = (ImageView) bindings[7];
        TextView loginAccountText = (TextView) bindings[5];
        TextView newAccountText = (TextView) bindings[8];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        // Always false and leaves dirtyFlags unchanged.
        return false;
    }
}
