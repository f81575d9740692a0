/*
 * Binds a settings screen with rows for login, account, marketing, version, terms, QnA, logout and
 * leave. The table maps fourteen ids to slots 1 to 14 of a fifteen-slot array, with the root
 * ConstraintLayout at slot 0. Eight views go to SettingsSwitchBinding, and btnLogin is set
 * afterwards. f sets 1 and calls k, a clears the flag, d tests for non-zero, and i returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.SwitchButton;
import com.elrivan.bstage.kq.R;
import com.google.android.material.card.MaterialCardView;

public final class SettingsBinding2 extends SettingsSwitchBinding  {

    public static final SparseIntArray indexByViewId = new SparseIntArray();

    static {
        // From 1: buttonBack 1, txtTitle 2, layoutLogin 3, buttonLogin 4, layoutLoginAccount 5,
        // textLoginAccount 6, layoutMarketing 7, switchMarketing 8, layoutVersion 9,
        // textAppVersion 10, layoutTerms 11, layoutQna 12, layoutLogout 13, layoutLeave 14.
        int index = 1;
        indexByViewId.put(R.id.buttonBack, index++);
        indexByViewId.put(R.id.txtTitle, index++);
        indexByViewId.put(R.id.layoutLogin, index++);
        indexByViewId.put(R.id.buttonLogin, index++);
        indexByViewId.put(R.id.layoutLoginAccount, index++);
        indexByViewId.put(R.id.textLoginAccount, index++);
        indexByViewId.put(R.id.layoutMarketing, index++);
        indexByViewId.put(R.id.switchMarketing, index++);
        indexByViewId.put(R.id.layoutVersion, index++);
        indexByViewId.put(R.id.textAppVersion, index++);
        indexByViewId.put(R.id.layoutTerms, index++);
        indexByViewId.put(R.id.layoutQna, index++);
        indexByViewId.put(R.id.layoutLogout, index++);
        indexByViewId.put(R.id.layoutLeave, index++);
    }

    public long dirtyFlags = -1;

    public SettingsBinding2(View view) {
        this(view, bindings(view));
    }

    private SettingsBinding2(View view, Object[] bindings) {
        // The order is the base parameter order: leave row 14, login card 3, account row 5, logout
        // row 13, marketing row 7, switch 8, account text 6, version text 10.
        super(null, view,
                (LinearLayout) bindings[14],
                (MaterialCardView) bindings[3],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[7],
                (SwitchButton) bindings[8],
                (TextView) bindings[6],
                (TextView) bindings[10]
        );
        // btnLogin is filled from slot 6, the same TextView passed to super as the account text.
        this.btnLogin = (android.widget.TextView) bindings[6];
        // Views without a field of their own are still cast to their types
        AppCompatImageButton buttonBack = (AppCompatImageButton) bindings[1];
        // buttonLogin, at slot 4, and the rows below it are cast to check their types but are not
        // kept in any field.
        Button buttonLogin = (Button) bindings[4];
        LinearLayout layoutQna = (LinearLayout) bindings[12];
        LinearLayout layoutTerms = (LinearLayout) bindings[11];
        LinearLayout layoutVersion = (LinearLayout) bindings[9];
        TextView txtTitle = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Called last so the dirty flag is set once all fields are in place.
        f();
    }

    private static Object[] bindings(View view) {
        // 15 is the root plus the fourteen ids in the table.
        return n_2.h(view, 15, null, indexByViewId);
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
