/*
 * Binds a settings layout with an app version text, help and setting texts and two term texts,
 * passing six of its eight slots to InfoTextBinding's constructor. f() sets dirtyFlags to 1 and
 * calls k(), a() clears it without setting any view, d() reports whether it is non-zero, and i()
 * always returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class SettingsBinding4 extends InfoTextBinding {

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
        sViewIds.put(R.id.layoutBottom, 1);
        sViewIds.put(R.id.textTitle, 2);
        sViewIds.put(R.id.textAppVersion, 3);
        sViewIds.put(R.id.txtHelp, 4);
        sViewIds.put(R.id.txtSetting, 5);
        sViewIds.put(R.id.buttonTerm1, 6);
        sViewIds.put(R.id.buttonTerm2, 7);
    }

    public SettingsBinding4(View view) {
        // Eight slots: the root at 0 and the seven ids in sViewIds.
        this(view, n_2.h(view, 8, null, sViewIds));
    }

    private SettingsBinding4(View view, Object[] bindings) {
        // The term texts come first (slots 6 and 7), then the root ConstraintLayout at slot 0,
        // then the version, help and setting texts at slots 3, 4 and 5.
        super(null, view, ((TextView) bindings[6]), ((TextView) bindings[7]), ((ConstraintLayout) bindings[0]), ((TextView) bindings[3]), ((TextView) bindings[4]), ((TextView) bindings[5]));
        // views mapped by id but not kept as fields
        ConstraintLayout bottomLayout = (ConstraintLayout) bindings[1];
        TextView titleText = (TextView) bindings[2];
        // infoLayout is a superclass field filled from one of the arguments above; its plain tag
        // is cleared before the binding is stored on view under R.id.dataBinding.
        infoLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }
}
