/*
 * Binds a reply message row with no bound data. The constructor casts slot views to the base
 * class's types, sets iconView from slot 8, clears the root's tag, stores this binding on the root
 * and invalidates. executeBindings only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ReplyMessageBinding extends InfoCardBindingBase {

    public static final SparseIntArray viewIds;

    public long dirtyFlags = -1L;

    public ReplyMessageBinding(View view) {
        // Ten slots: root at 0 and viewIds entries 1 to 9.
        this(view, h(view, 10, null, viewIds));
    }

    private ReplyMessageBinding(View view, Object[] views) {
        // Slot map: 2 is icon_left_reply, 8 is imgEmoticon, 0 is the root, 3 is layoutReply, 7 is
        // textMessage, 5 is textReply, 9 is tvTranslate.
        super(null, view, (ImageView) views[2], (ImageView) views[8],
                (ConstraintLayout) views[0], (LinearLayout) views[3],
                (TextView) views[7], (TextView) views[5], (TextView) views[9]);
        // iconView gets the same slot 8 view, imgEmoticon, that is also passed as the second base
        // argument.
        this.iconView = (android.widget.ImageView) views[8];
        layoutRoot.setTag(null);
        view.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view is written; the call only ends the pending state.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean i(int index, int fieldId, Object object) {
        return false;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(com.elrivan.bstage.kq.R.id.layoutMessage, 1);
        viewIds.put(com.elrivan.bstage.kq.R.id.icon_left_reply, 2);
        viewIds.put(com.elrivan.bstage.kq.R.id.layoutReply, 3);
        viewIds.put(com.elrivan.bstage.kq.R.id.imgReplyEmoticon, 4);
        viewIds.put(com.elrivan.bstage.kq.R.id.textReply, 5);
        viewIds.put(com.elrivan.bstage.kq.R.id.layoutInnerMessage, 6);
        viewIds.put(com.elrivan.bstage.kq.R.id.textMessage, 7);
        viewIds.put(com.elrivan.bstage.kq.R.id.imgEmoticon, 8);
        viewIds.put(com.elrivan.bstage.kq.R.id.tvTranslate, 9);
    }
}
