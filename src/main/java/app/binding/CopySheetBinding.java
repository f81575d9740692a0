/*
 * Binds a sheet whose statusText shows one of two string resources, chosen by the Boolean visible
 * field. Flag 0x2 is set by f() at construction, and bit 0x1 is also covered by the 0x3 mask. a()
 * copies and clears the flags under the lock, then, if either bit was set, picks the text and
 * writes it outside the lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.job.TextBindingAdapters;

import com.elrivan.bstage.kq.R;

public final class CopySheetBinding extends SheetContainerBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layoutBottom, 2);
        sViewsWithIds.put(R.id.ivHandle, 3);
        sViewsWithIds.put(R.id.btnCopy, 4);
    }
    public long mDirtyFlags = -1L;

    /**
     * Slot 1 is not listed in sViewsWithIds, and this is the only view this class writes to.
     */
    public final android.widget.TextView statusText;

    public CopySheetBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 5, null, sViewsWithIds));
    }

    private CopySheetBinding(View root, Object[] bindings) {
        super(null, root,
            (android.widget.LinearLayout) bindings[4],
            (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]);
        root.setTag(null);
        this.statusText = (android.widget.TextView) bindings[1];
        statusText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a change flagged while the views are
            // updating sets fresh bits, which a later pass picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean visible = this.visible;
        java.lang.String statusTextJavaLangStringStatusTextObj2 = null;
        boolean visibleBoolean = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // When m returns true the text is R.string.p00207, otherwise R.string.p00198. Right
            // after construction the flags are 0x2, so the current visible value decides.
            visibleBoolean = androidx.databinding.n_2.m(visible);
            if(visibleBoolean) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
            if(visibleBoolean) {
                statusTextJavaLangStringStatusTextObj2 = statusText.getResources().getString(R.string.p00207);
            }
            else {
                statusTextJavaLangStringStatusTextObj2 = statusText.getResources().getString(R.string.p00198);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapters.setText(statusText, statusTextJavaLangStringStatusTextObj2);
        }
    }

    @Override
    public final void f() {
        synchronized(this) {
            // Assigned rather than ORed, so any pending bits are replaced by 0x2.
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
        return false;
    }
}
