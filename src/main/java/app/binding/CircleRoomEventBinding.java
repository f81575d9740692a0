/*
 * Binds an event summary layout with a profile image, title and description, four stat cards with
 * their texts, a user card and an OK button. It observes nothing: f() sets one dirty bit and a()
 * only clears it. The views therefore keep whatever content other code gives them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class CircleRoomEventBinding extends ProfileCardBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // Fourteen ids fill slots 1 to 14 of the 15-entry views array; slot 0 is the root
        // ConstraintLayout.
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.imgStarProfile, 1);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textTitle, 2);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textDesc, 3);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.card1, 4);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.text_finish_time, 5);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.card2, 6);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textDurationTime, 7);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.card3, 8);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textPaticipantCount, 9);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.card4, 10);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textPaticipantPeakCount, 11);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.buttonOk, 12);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.cardUser, 13);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.text_finish_time_user, 14);
    }

    public CircleRoomEventBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 15, null, sViewsWithIds));
    }

    private CircleRoomEventBinding(View root, Object[] views) {
        // The superclass takes the views in its own parameter order, e.g. the button from slot 12
        // first and the title text from slot 2 last.
        super(null, root, (Button) views[12], (CardView) views[4], (CardView) views[6], (CardView) views[8],
                (CardView) views[10], (CardView) views[13], (ShapeableImageView) views[1],
                (ConstraintLayout) views[0], (TextView) views[3], (TextView) views[7], (TextView) views[5],
                (TextView) views[14], (TextView) views[9], (TextView) views[11], (TextView) views[2]);
        // These four fields are set again after the superclass call: durationView from
        // textDurationTime, participantCountView from textPaticipantCount, sentMessageView from
        // textPaticipantPeakCount, and buttonOk from buttonOk.
        this.durationView = (android.widget.TextView) views[7];
        this.participantCountView = (android.widget.TextView) views[9];
        this.sentMessageView = (android.widget.TextView) views[11];
        this.buttonOk = (android.widget.Button) views[12];
        root.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        f();
    }

    @Override
    public final boolean d() {
        synchronized( this ) {
            if( mDirtyFlags != 0L ) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void f() {
        synchronized( this ) {
            mDirtyFlags = 1L;
        }
        k();
    }

    /**
     * With no observed fields, every change callback returns false.
     */
    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Only clears the dirty bit; no view is written.
     */
    @Override
    public final void a() {
        synchronized( this ) {
            mDirtyFlags = 0L;
        }
    }
}
