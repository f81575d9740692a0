/*
 * Binds a chat list layout that has a fading RecyclerView and a card view but no bound variables.
 * The constructor maps the views, tags the root view with this binding and marks everything dirty.
 * executeBindings only takes and clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;
import com.elrivan.bstage.kq.R;

public final class ChatListBinding extends FadingListBinding  {

    /**
     * Maps each id to its slot in the bindings array: the list goes to slot 1 and viewNewMessage
     * to slot 2, while slot 0 holds the root ConstraintLayout; the constructor passes 3 to h with
     * this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.viewNewMessage, 2);
    }

    public ChatListBinding(View view) {
        this(view, h(view, 3, null, sViewsWithIds));
    }
    private ChatListBinding(View view, Object[] bindings) {
        super(null, (View)view, (TopFadingRecyclerView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

        // Tags the root view with this binding under R.id.dataBinding before the first rebind is
        // requested.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag this class sets; any nonzero value makes
                // hasPendingBindings report true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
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
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the same lock that invalidateAll writes them with,
            // so a flag set meanwhile is either taken here or left pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
