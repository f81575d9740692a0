/*
 * Binds a message list item to a CirclePrivateMessageItem: a badge shows only for new messages,
 * and textTimestamp shows a formatted thread count. setPrivateMessageItem stores the item and sets
 * bit 0x1, onChangeItem sets the same bit when the item reports field 0, and f() sets 0x2 at
 * construction. a() snapshots and clears the flags under the lock and, if either bit was set,
 * recomputes both values and writes them to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.job.TextBindingAdapters;

import com.elrivan.bstage.kq.R;

public final class PrivateMessageItemBinding6 extends PrivateMessageItemBinding5 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only slots 3 to 5 are mapped here. The constructor also casts slots 0, 1 and 2.
        sViewsWithIds.put(R.id.imgFanProfile, 3);
        sViewsWithIds.put(R.id.textFanName, 4);
        sViewsWithIds.put(R.id.layoutThreadContent, 5);
    }
    public long mDirtyFlags = -1L;

    public PrivateMessageItemBinding6(View root) {
        this(root, androidx.databinding.n_2.h(root, 6, null, sViewsWithIds));
    }

    private PrivateMessageItemBinding6(View root, Object[] bindings) {
        // Arguments follow PrivateMessageItemBinding5's parameter order: slot 3 is the profile
        // image, slot 5 the thread LinearLayout, and slot 1 a TextView.
        super(null, root,
            (com.google.android.material.imageview.ShapeableImageView) bindings[3],
            (android.widget.ImageView) bindings[2],
            (android.widget.LinearLayout) bindings[5],
            (android.widget.TextView) bindings[4],
            (android.widget.TextView) bindings[1]);
        this.imgFanProfile = (com.google.android.material.imageview.ShapeableImageView) bindings[3];
        this.textFanName = (android.widget.TextView) bindings[4];
        this.layoutThreadContent = (android.widget.LinearLayout) bindings[5];
        // badgeImage and textTimestamp are superclass fields, so they can only be read after super
        // has run.
        this.badgeImage.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.textTimestamp.setTag(null);
        root.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock as the copy ensures that a flag set during the view
            // updates survives for the next pass.
            mDirtyFlags = 0;
        }
        com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem item = this.privateMessageItem;
        boolean newMessage = false;
        boolean threadCountItemGreaterThan99LaBooleanGreaterThan99La = false;
        java.lang.Object threadCountItemJavaLangLong99 = null;
        int BadgeViewItemNewMessageViewVISIBLEViewGONE = 0;
        java.lang.String timeTextJavaLangStringTimeTextObj2 = null;
        java.lang.Long itemThreadCount = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves newMessage false and itemThreadCount null, so the badge ends
                // up GONE.
                if (item != null) {
                    newMessage = item.getNewMessage();
                    itemThreadCount = item.getThreadCount();
                }
                if(newMessage) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // For example, newMessage true gives VISIBLE. False gives GONE, which also removes
                // the badge from layout.
                BadgeViewItemNewMessageViewVISIBLEViewGONE = ((newMessage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Compares the value l() returns for the count against 99. A count of exactly 99
                // fails the test and is shown as itself.
                threadCountItemGreaterThan99LaBooleanGreaterThan99La = androidx.databinding.n_2.l(itemThreadCount) > 99L;
                if(threadCountItemGreaterThan99LaBooleanGreaterThan99La) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // More than 99 threads are shown as "99+"
                threadCountItemJavaLangLong99 = ((threadCountItemGreaterThan99LaBooleanGreaterThan99La) ? ("99+") : (itemThreadCount));
                // String.format fills R.string.p00299 with that single argument: the String "99+"
                // in the capped case, for example a count of 150, or otherwise the Long itself,
                // for example 42.
                timeTextJavaLangStringTimeTextObj2 = java.lang.String.format(textTimestamp.getResources().getString(R.string.p00299), threadCountItemJavaLangLong99);
        }
        // Both views are written together, so either a new item or the construction bit refreshes
        // the badge and the text.
        if ((dirtyFlags & 0x3L) != 0) {
            this.badgeImage.setVisibility(BadgeViewItemNewMessageViewVISIBLEViewGONE);
            TextBindingAdapters.setText(this.textTimestamp, timeTextJavaLangStringTimeTextObj2);
        }
    }

    /**
     * o(0, Item) runs before this.privateMessageItem changes. The flag is ORed in so a pending 0x2 bit is kept;
     * notifyPropertyChanged and k() run after the lock is released.
     */
    @Override
    public final void setPrivateMessageItem(com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem Item) {
        o(0, Item);
        this.privateMessageItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        k();
    }

    @Override
    public final void f() {
        synchronized(this) {
            // Assigned rather than ORed, so it replaces any pending 0x1 bit with 0x2.
            mDirtyFlags = 0x2L;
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
    public final boolean i(int localFieldId, int fieldId, Object variable) {
        // Local field 0 matches the index setPrivateMessageItem passes to o(0, Item). Any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem Item, int fieldId) {
        // Only field id 0 marks the item dirty and returns true. Any other field id returns false
        // without touching the flags.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
