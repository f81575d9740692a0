/*
 * Binds a bottom sheet layout whose views need no data. The constructor takes the root, the image
 * and the OK button from their slots, clears the root's tag, tags the root with this binding and
 * marks it dirty. executeBindings only clears dirtyFlags, so a binding pass ends the pending state
 * without changing any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.elrivan.bstage.kq.R;

public final class BottomSheetBinding extends ActionBarBindingBase {

    public static final SparseIntArray viewIds;

    public long dirtyFlags = -1L;

    public BottomSheetBinding(View view) {
        // Seven slots: the root at 0 and the six viewIds entries at 1 to 6; slot 6 is buttonOk and
        // slot 4 is img.
        this(view, h(view, 7, null, viewIds));
    }

    private BottomSheetBinding(View view, Object[] views) {
        super(null, view, (Button) views[6], (ImageView) views[4],
                (CoordinatorLayout) views[0]);
        layoutCoordinator.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // No flag is tested; whatever bits are set, the pass only resets them to 0.
        synchronized (this) {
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
            // Bit 1 is the only bit this class sets.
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
        viewIds.put(R.id.ivHandle, 1);
        viewIds.put(R.id.scroll, 2);
        viewIds.put(R.id.txtTitle, 3);
        viewIds.put(R.id.img, 4);
        viewIds.put(R.id.txtDesc, 5);
        viewIds.put(R.id.buttonOk, 6);
    }
}
