/*
 * Binds the views of a two-step chat mode guide layout. The public constructor passes the root, a
 * slot count of 13 and the id table to n_2.h, and the private constructor casts the slots into the
 * views DialogBinding2 takes and into its layoutModeChange field. After tagging the root with this
 * binding, f() sets the dirty flags to 1 and calls k(). a() only clears the flags, d() reports any
 * set bit, and i() returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.kq.R;

public final  class ChatModeGuideBinding extends DialogBinding2 {

    /**
     * Slots 1 to 12 belong to the listed ids and slot 0 is the root, which is why the count passed
     * to h is 13.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutGuide1, 1);
        sViewsWithIds.put(R.id.layoutModeChange, 2);
        sViewsWithIds.put(R.id.viewModeSelected, 3);
        sViewsWithIds.put(R.id.iconModeChat, 4);
        sViewsWithIds.put(R.id.iconModeVideo, 5);
        sViewsWithIds.put(R.id.iconTriangle, 6);
        sViewsWithIds.put(R.id.buttonOk, 7);
        sViewsWithIds.put(R.id.layoutGuide2, 8);
        sViewsWithIds.put(R.id.layoutGuideChatInput, 9);
        sViewsWithIds.put(R.id.buttonBottomPlus, 10);
        sViewsWithIds.put(R.id.iconTriangle2, 11);
        sViewsWithIds.put(R.id.buttonOk2, 12);
    }

    public ChatModeGuideBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 13, null, sViewsWithIds));
    }
    // bindings holds the layout's views by index, index 0 being the root
    private ChatModeGuideBinding(View root, Object[] bindings) {
        // The casts must match the layout. Slots 7 and 12 must be Buttons, and slots 0, 1 and 8
        // must be ConstraintLayouts.
        super(null, root
            , (Button) bindings[7], (Button) bindings[12], (ImageView) bindings[4], (ImageView) bindings[5]
            , (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[8]
            , (View) bindings[3]);
        // Slot 2 is not among the constructor arguments, so it reaches the base only through this
        // field.
        this.layoutModeChange = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        AppCompatImageButton buttonBottomPlus = (AppCompatImageButton) bindings[10];
        ImageView iconTriangle = (ImageView) bindings[6];
        ImageView iconTriangle2 = (ImageView) bindings[11];
        ConstraintLayout layoutGuideChatInput = (ConstraintLayout) bindings[9];
        ConstraintLayout layoutModeChange = (ConstraintLayout) bindings[2];
        root.setTag(null);
        // The plain tag is cleared first, and the keyed tag under R.id.dataBinding then holds this
        // binding.
        root.setTag(R.id.dataBinding, this);
        // Because this runs after the field initializer, the flags end at 1 rather than -1.
        f();
    }

    @Override
    public final void f() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        k();
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void a() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // -1 marks every binding as dirty until the first rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
