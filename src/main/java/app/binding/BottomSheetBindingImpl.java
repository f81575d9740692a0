/*
 * Binds a bottom sheet layout in which three texts follow the inherited enabled flag. The
 * constructor gathers the views into an indexed array, hands the typed ones to
 * SwitchSettingBinding, tags itself on the root and marks everything dirty through f(). a() takes
 * and clears the dirty bits under the object lock, picks one of two resource strings per text from
 * enabled, and writes them through TextBindingAdapters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.elrivan.bstage.browser.common.SwitchButton;
import com.elrivan.bstage.kq.R;
import app.job.TextBindingAdapters;

public final class BottomSheetBindingImpl extends SwitchSettingBinding  {

    /**
     * Maps each listed view id to its index in the bindings array. Indices 0 to 3 hold the root
     * and the three texts, so the entries here start at 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutBottom, 4);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.ivHandle, 5);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.txtTitle, 6);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutTranslate, 7);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.switchUserCount, 8);
    }

    /**
     * Pending-work bits. The field starts with all bits set, f() replaces that with 2, and a()
     * resets it to 0.
     */
    public long dirtyFlags = -1L;
    public final TextView textCountSub;

    public BottomSheetBindingImpl(View root) {
        // 9 is the array size, one slot for each index from 0 to 8 read below.
        this(root, androidx.databinding.n_2.h(root, 9, null, sViewsWithIds));
    }

    private BottomSheetBindingImpl(View root, Object[] bindings) {
        // Slot 0 is the root CoordinatorLayout, slot 8 the SwitchButton, and slots 2 and 3 the
        // texts handed to the superclass. Slot 1 is kept here as textCountSub.
        super(null, root, (CoordinatorLayout) bindings[0], (SwitchButton) bindings[8], (TextView) bindings[2], (TextView) bindings[3]);
        // Views without a field still have their types checked
        ImageView ivHandle = (ImageView) bindings[5];
        ConstraintLayout layoutBottom = (ConstraintLayout) bindings[4];
        LinearLayout layoutTranslate = (LinearLayout) bindings[7];
        TextView txtTitle = (TextView) bindings[6];
        this.rootLayout.setTag(null);
        this.textCountSub = (TextView) bindings[1];
        this.textCountSub.setTag(null);
        this.titleText.setTag(null);
        this.descText.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        // Reading and clearing the flags in one locked step means a flag set while this pass runs
        // is kept for the next pass and not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        boolean enabled = this.enabled;
        java.lang.String textCountSubSpCount = null;
        java.lang.String titleTextTxtTitle = null;
        java.lang.String descText1 = null;

        // Example: right after f() the flags are 2, and 2 & 0x3 = 2, so that pass computes all
        // three texts.
        if ((dirtyFlags & 0x3L) != 0) {


            if((dirtyFlags & 0x3L) != 0) {
                if(enabled) {
                        // These bits mark the chosen branch in the local copy only. The later
                        // checks test 0x3 alone.
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // Each string is read from its own view's resources: the first id of each pair
                // when enabled is true, the second otherwise.
                descText1 = descText.getResources().getString(enabled ? R.string.p00205 : R.string.p00394);
                textCountSubSpCount = textCountSub.getResources().getString(enabled ? R.string.p00200 : R.string.p00392);
                titleTextTxtTitle = titleText.getResources().getString(enabled ? R.string.p00201 : R.string.p00393);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The texts are written only when a 0x3 bit was pending, so a pass with no such bit
            // leaves them as they are.
            TextBindingAdapters.setText(this.textCountSub, textCountSubSpCount);
            TextBindingAdapters.setText(this.titleText, titleTextTxtTitle);
            TextBindingAdapters.setText(this.descText, descText1);
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the initial all-ones value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            // Plain assignment, so any other pending bits are replaced by 2. k() is called after
            // the lock is released.
            dirtyFlags = 2;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int localFieldId2, Object object) {
            // Reports false for every field id and object.
            return false;
    }

}
