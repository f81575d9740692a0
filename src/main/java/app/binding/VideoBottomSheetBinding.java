/*
 * Binds a video bottom sheet with a handle, scroll area, player view, description, and cancel and
 * OK buttons. It writes one value: the title text, formatted once for each f() call.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.job.TextBindingAdapters;

import com.elrivan.bstage.browser.ui.circle.view.VideoUiPlayerView;
import com.elrivan.bstage.kq.R;

public final class VideoBottomSheetBinding extends VideoPlayerBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // Ids fill slots 2 to 7. Slot 1, which the constructor casts to the title TextView, is not
        // listed, and slot 0 is the root CoordinatorLayout.
        sViewsWithIds.put(R.id.ivHandle, 2);
        sViewsWithIds.put(R.id.scroll, 3);
        sViewsWithIds.put(R.id.img, 4);
        sViewsWithIds.put(R.id.txtDesc, 5);
        sViewsWithIds.put(R.id.buttonCancel, 6);
        sViewsWithIds.put(R.id.buttonOk, 7);
    }

    public VideoBottomSheetBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 8, null, sViewsWithIds));
    }

    private VideoBottomSheetBinding(View root, Object[] views) {
        super(null, root, (Button) views[6], (Button) views[7], (VideoUiPlayerView) views[4],
                (CoordinatorLayout) views[0], (TextView) views[1]);
        root.setTag(null);
        // The title's plain tag is cleared like the root's; the keyed dataBinding tag is then set
        // on the root only.
        titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
     * Returns false for every change, so only f() can set bit 0x1 and cause the title write.
     */
    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void a() {
        long dirtyFlags;
        synchronized( this ) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // With bit 0x1 set, the title gets string resource p00336 formatted with the single
        // Character argument '1'; String.format ignores the argument if the string has no format
        // specifier.
        if ((dirtyFlags & 0x1L) != 0L) {
            TextView view = titleText;
            TextBindingAdapters.setText(view, String.format(view.getResources().getString(R.string.p00336), Character.valueOf('1')));
        }
    }
}
