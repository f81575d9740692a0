/*
 * Binds a reply dialog layout with a profile area, a message editor and an OK button, none of
 * which receive data from this class. The constructor fetches sixteen views from an id-indexed
 * array, hands eleven to PostEditBinding, stores three of them again in fields, type-checks the
 * rest and tags itself on the root. a() only resets the dirty flags, and d() reports whether a
 * reset is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.elrivan.bstage.browser.common.GradientView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ReplyDialogBindingImpl extends PostEditBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a fixed slot from 1 to 15. Slot 0, the root ConstraintLayout, has no
        // entry.
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.scroll, 1);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.llProfile, 2);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.imgStarProfile, 3);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.tvName, 4);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.tvMsg, 5);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.llTranslate, 6);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.tvTranslate, 7);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.cdMessage, 8);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.gradientView, 9);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.tvCount, 10);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.tvFake, 11);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.etMessage, 12);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.tvDesc01, 13);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.tvDesc02, 14);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.buttonOk, 15);
    }

    public long dirtyFlags = -1L;

    public ReplyDialogBindingImpl(View root) {
        // 16 slots, for indices 0 to 15.
        this(root, androidx.databinding.n_2.h(root, 16, null, sViewsWithIds));
    }

    private ReplyDialogBindingImpl(View root, Object[] bindings) {
        super(null, root, (Button) bindings[15], (EditText) bindings[12], (GradientView) bindings[9], (ShapeableImageView) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[10], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[5], (TextView) bindings[4]);
        // Slots 11, 12 and 15 were already passed to the superclass. These assignments make the
        // fields point to the same views.
        this.tvFake = (android.widget.TextView) bindings[11];
        this.etMessage = (android.widget.EditText) bindings[12];
        this.buttonOk = (android.widget.Button) bindings[15];
        // Views without a field still have their types checked
        CardView cdMessage = (CardView) bindings[8];
        LinearLayout llProfile = (LinearLayout) bindings[2];
        LinearLayout llTranslate = (LinearLayout) bindings[6];
        NestedScrollView scroll = (NestedScrollView) bindings[1];
        TextView tvTranslate = (TextView) bindings[7];
        // Only this layout's tag is cleared. The other views are left as they are.
        this.contentLayout.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized(this) {
                // There are no expressions to evaluate, so a pass simply clears every pending bit.
                this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            // This replaces the initial all-ones value with 1, and a() later resets it to 0.
            dirtyFlags = 1;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int localFieldId2, Object object) {
            return false;
    }

}
