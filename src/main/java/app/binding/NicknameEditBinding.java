/*
 * Holds the views of a nickname edit screen with no data bound. The constructor casts views out of
 * the array n_2.h returns, with viewIndexMap putting eight ids at slots 1 to 8. It re-stores three
 * of them under id-named fields, registers itself on the root view and calls f(), which sets
 * dirtyFlags to 1. a() only clears the flags under the lock, so it changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.SwitchButton;
import com.elrivan.bstage.kq.R;

public final class NicknameEditBinding extends PreferenceBinding {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIndexMap.put(R.id.txtTitle, 1);
        viewIndexMap.put(R.id.btnBack, 2);
        viewIndexMap.put(R.id.switchUserCount, 3);
        viewIndexMap.put(R.id.layoutNicknameInput, 4);
        viewIndexMap.put(R.id.etNickname, 5);
        viewIndexMap.put(R.id.textNicknameLength, 6);
        viewIndexMap.put(R.id.textError, 7);
        viewIndexMap.put(R.id.buttonOk, 8);
    }

    public NicknameEditBinding(@NonNull View rootView) {
        // 9 covers slot 0, read as a LinearLayout, plus the eight mapped slots.
        this(rootView, n_2.h(rootView, 9, null, viewIndexMap));
    }

    // Receives the views mapped once from the root view.
    private NicknameEditBinding(@NonNull View rootView, Object[] bindings) {
        // Slot 1, txtTitle, is the only mapped view not passed on, so nothing in this class keeps
        // it.
        super(null, rootView, (FrameLayout) bindings[2],
                (Button) bindings[8],
                (EditText) bindings[5],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[0],
                (SwitchButton) bindings[3],
                (TextView) bindings[7],
                (TextView) bindings[6]);
        // These three fields get the same objects the superclass call already received from slots
        // 3, 8 and 2.
        this.switchUserCount = (com.elrivan.bstage.browser.common.SwitchButton) bindings[3];
        this.buttonOk = (android.widget.Button) bindings[8];
        this.btnBack = (android.widget.FrameLayout) bindings[2];
        this.optionsLayout.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void f() {
        synchronized(this) {
                dirtyFlags = 1L;
        }
        k();
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

}
