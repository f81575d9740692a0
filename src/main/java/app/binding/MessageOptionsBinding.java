/*
 * Binds a message options layout inside a CoordinatorLayout and keeps one Boolean variable, stored
 * in mExpanded and read and written through getUseTranslate and setUseTranslate. Setting the
 * variable raises bit 0x1 and requests a rebind, while invalidateAll raises bit 0x2 instead.
 * Either bit makes executeBindings read the variable again and pick one of two string resources
 * for textStatus.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.job.TextBindingAdapters;

import com.elrivan.bstage.kq.R;

public final class MessageOptionsBinding extends CoordinatorScrollBinding  {

    /**
     * Eighteen ids fill slots 2 to 19; slot 0 is the root CoordinatorLayout and slot 1 is
     * textStatus, giving the 20 slots the constructor passes to h.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutBottom, 2);
        sViewsWithIds.put(R.id.ivHandle, 3);
        sViewsWithIds.put(R.id.buttonClose, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.textMessage, 6);
        sViewsWithIds.put(R.id.imgEmoticon, 7);
        sViewsWithIds.put(R.id.viewLine, 8);
        sViewsWithIds.put(R.id.layoutSelect1, 9);
        sViewsWithIds.put(R.id.layoutSelect1_5, 10);
        sViewsWithIds.put(R.id.layoutSelect2, 11);
        sViewsWithIds.put(R.id.iconMessageHide, 12);
        sViewsWithIds.put(R.id.textMessageHide, 13);
        sViewsWithIds.put(R.id.layoutSelect5, 14);
        sViewsWithIds.put(R.id.textReport, 15);
        sViewsWithIds.put(R.id.layoutSelect3, 16);
        sViewsWithIds.put(R.id.textMute, 17);
        sViewsWithIds.put(R.id.layoutSelect4, 18);
        sViewsWithIds.put(R.id.textBan, 19);
    }
    // views
    public final android.widget.TextView textStatus;

    public MessageOptionsBinding(View view) {
        this(view, h(view, 20, null, sViewsWithIds));
    }
    private MessageOptionsBinding(View view, Object[] bindings) {
        // The parent takes 13 views in its own order rather than slot order; layoutBottom (slot
        // 2), ivHandle (3), viewLine (8), iconMessageHide (12), textMessageHide (13) and
        // textReport (15) are not passed.
        super(null, (View)view, (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (android.widget.ImageView) bindings[7], (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9], (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11], (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18], (android.widget.LinearLayout) bindings[14]
            , (android.widget.ScrollView) bindings[5], (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[17]);
        this.coordinator.setTag(null);
        // textStatus goes into this class's own field and has its tag cleared, since it is the one
        // view that executeBindings writes to.
        this.textStatus = (android.widget.TextView) bindings[1];
        this.textStatus.setTag(null);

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

    /** The status text tells whether translation is on for this message. */
    public final Boolean getUseTranslate() {
        return this.mExpanded;
    }

    /**
     * Stores the value before raising the flag, so the rebind that follows reads the new value; a
     * null value binds the same way as false.
     */
    public final void setUseTranslate(Boolean useTranslate) {
        this.mExpanded = useTranslate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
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
        boolean booleanExpanded = false;
        // Read into a local once per pass; a null Boolean leaves booleanExpanded false.
        java.lang.Boolean expanded = this.mExpanded;
        java.lang.String stringExpandedResourcesGetStringAppRStringP00198ExpandedResourcesGetStringAppRStringP00207 = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (expanded != null) {
                    // read expanded.booleanValue()
                    booleanExpanded = expanded.booleanValue();
                }
            // Example: setUseTranslate(true) raises bit 0x1, so this branch runs with
            // booleanExpanded true and picks R.string.p00207; false or null picks R.string.p00198.
            if((dirtyFlags & 0x3L) != 0) {
                if(booleanExpanded) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
                    // read expanded.booleanValue() ? @string/p00207 : @string/p00198
                    stringExpandedResourcesGetStringAppRStringP00198ExpandedResourcesGetStringAppRStringP00207 = ((booleanExpanded) ? (textStatus.getResources().getString(R.string.p00207)) : (textStatus.getResources().getString(R.string.p00198)));
            }
        }

        // Bound only when a low bit was set, so a pass with no pending flag leaves textStatus as
        // it was.
        if ((dirtyFlags & 0x3L) != 0) {

                TextBindingAdapters.bindText(this.textStatus, stringExpandedResourcesGetStringAppRStringP00198ExpandedResourcesGetStringAppRStringP00207);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
