/*
 * Binds a message item layout whose only data-driven view is a TextView showing the room title of
 * the bound CirclePrivateMessageItem. Pending work is kept as bits in dirtyFlags, guarded by the
 * lock on this. f() sets 0x2, a whole-item change reported through i() sets 0x1, and d() tells
 * whether any bit is set. a() takes and clears the bits, then rewrites the text when either bit
 * was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.n_2;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.kq.R;

import app.job.TextBindingAdapters;

public final class ChatMessageItemBinding extends PrivateMessageBase {

    /**
     * Lists indices 2 to 15 only. Indices 0 and 1, the root ConstraintLayout and the TextView cast
     * in the constructor, are not listed here but fall within the count of 16 passed beside this
     * map.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.layoutContentTop, 2);
        viewIds.put(R.id.layoutDate, 3);
        viewIds.put(R.id.textDate, 4);
        viewIds.put(R.id.imgStarProfile, 5);
        viewIds.put(R.id.layoutStarName, 6);
        viewIds.put(R.id.textStarName, 7);
        viewIds.put(R.id.textTime, 8);
        viewIds.put(R.id.clMiddle, 9);
        viewIds.put(R.id.layoutMessage, 10);
        viewIds.put(R.id.llMessage, 11);
        viewIds.put(R.id.textMessage, 12);
        viewIds.put(R.id.imgEmoticon, 13);
        viewIds.put(R.id.layoutPop, 14);
        viewIds.put(R.id.tvTranslate, 15);
    }

    /**
     * Starts with all bits set until the constructor's call to f() replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    public ChatMessageItemBinding(View root) {
        this(root, n_2.h(root, 16, null, viewIds));
    }

    private ChatMessageItemBinding(View root, Object[] bindings) {

        super(
            null,
                root,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.TextView) bindings[1]
        );

        this.rootLayout.setTag(null);
        this.messageText.setTag(null);

        // set root view tag
        root.setTag(R.id.dataBinding, this);

        // invalidate all
        f();
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        // Only local field 0 is observed, and its object must be a CirclePrivateMessageItem or the
        // cast throws ClassCastException.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageItem((com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMessageItem(final CirclePrivateMessageItem object, final int fieldId) {
        // field id 0 stands for a change of the whole item
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        k();
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void a() {
        final long dirtyFlagSnapshot;
        // Reading and zeroing in one locked step means a change arriving during the update sets a
        // fresh bit for the next pass instead of being erased.
        synchronized (this) {
            dirtyFlagSnapshot = dirtyFlags;
            dirtyFlags = 0;
        }

        final CirclePrivateMessageItem messageItem = this.messageItem;

        String callMessageItemGetRoomTitle1 = null;

        final long dirtyFlags3 = dirtyFlagSnapshot & 0x3L;

        if ((dirtyFlags3 & 0x3L) != 0) {
            // A null item gives null text. For example, the first pass after construction has 0x2
            // & 0x3 = 2, so the title is read and written.
            callMessageItemGetRoomTitle1 = messageItem != null ? messageItem.getRoomTitle() : null;
        }

        if ((dirtyFlags3 & 0x3L) != 0) {
            TextBindingAdapters.setText(this.messageText, callMessageItemGetRoomTitle1);
        }
    }
}
