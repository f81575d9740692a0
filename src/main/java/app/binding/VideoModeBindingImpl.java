/*
 * Binds a video mode chooser with a portrait card, a landscape card and an OK button. The
 * constructor pulls eight views from an indexed array and hands the button, both cards and the
 * root to CardChoiceBinding. It then type-checks the title, the info text and the two inner
 * layouts, clears the root's tag and tags itself on the root. With no bound values, a() only
 * resets the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class VideoModeBindingImpl extends CardChoiceBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutTop, 1);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textTitle, 2);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textInfo, 3);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutVideoMode, 4);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.cardviewVideoPortrait, 5);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.cardviewVideoLandscape, 6);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.buttonOk, 7);
    }

    public long dirtyFlags = -1L;

    public VideoModeBindingImpl(View root) {
        // 8 slots: 0 for the root, and 1 to 7 from sViewsWithIds.
        this(root, androidx.databinding.n_2.h(root, 8, null, sViewsWithIds));
    }

    private VideoModeBindingImpl(View root, Object[] bindings) {
        // Landscape is slot 6 and portrait is slot 5, passed in that order after the button.
        super(null, root, (Button) bindings[7], (MaterialCardView) bindings[6], (MaterialCardView) bindings[5], (ConstraintLayout) bindings[0]);
        // Views without a field still have their types checked
        ConstraintLayout layoutTop = (ConstraintLayout) bindings[1];
        LinearLayout layoutVideoMode = (LinearLayout) bindings[4];
        TextView textInfo = (TextView) bindings[3];
        TextView textTitle = (TextView) bindings[2];
        this.rootLayout.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized(this) {
                // No expressions to evaluate, so a pass only clears the pending bits.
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
            // f() sets 1 and calls k() after leaving the lock. d() stays true until a() resets the
            // flags.
            dirtyFlags = 1;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int localFieldId2, Object object) {
            return false;
    }

}
