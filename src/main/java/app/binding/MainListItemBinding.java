/*
 * Binds a main-screen list row to the MainViewItem held in the inherited item field. The item's
 * title goes into the row's TextView through TextBindingAdapters.bindText, and its
 * showSectionTitle flag decides whether that TextView shows. The inner RecyclerView and the bottom
 * line are only looked up, never written.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.job.TextBindingAdapters;

import com.elrivan.bstage.browser.ui.main.model.MainViewItem;
import com.elrivan.bstage.kq.R;

public final class MainListItemBinding extends MainListBinding  {

    /**
     * Slots 2 and 3 come from ids; slot 0 is the root and slot 1 is the TextView, whose tag the
     * constructor also clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.listInList, 2);
        sViewsWithIds.put(R.id.viewBottomLine, 3);
    }

    public MainListItemBinding(View view) {
        this(view, h(view, 4, null, sViewsWithIds));
    }
    private MainListItemBinding(View view, Object[] bindings) {
        super(null, (View)view, (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1], (android.view.View) bindings[3]);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.textView.setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local, so the whole pass uses a single item reference.
        MainViewItem mainItem = this.item;
        java.lang.String stringMainItemTitle = null;
        boolean booleanMainItemShowSectionTitle = false;
        int type = 0;

        // Either low bit, 0x1 or the 0x2 set by invalidateAll, makes this pass read the item
        // again.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the title stays null and the flag stays false, so the text is
                // bound to null and the view is set to GONE.
                if (mainItem != null) {
                    // read mainItem.title
                    stringMainItemTitle = mainItem.getTitle();
                    // read mainItem.showSectionTitle
                    booleanMainItemShowSectionTitle = mainItem.getShowSectionTitle();
                }
            // Records the chosen branch as bit 0x8 (shown) or 0x4 (hidden), but only in the local
            // copy, since the field was already cleared.
            if((dirtyFlags & 0x3L) != 0) {
                if(booleanMainItemShowSectionTitle) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read mainItem.showSectionTitle ? View.VISIBLE : View.GONE
                type = ((booleanMainItemShowSectionTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // For example, title "News" with showSectionTitle true binds "News" and sets VISIBLE; with
        // false the text is still bound but the view is GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                TextBindingAdapters.bindText(this.textView, stringMainItemTitle);
                this.textView.setVisibility(type);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
