/*
 * Binds a single emoticon cell of three views: an image and a label inside a LinearLayout root.
 * The constructor casts slots 1, 0 and 2 to the base class's view types, clears the root's tag,
 * stores this binding on the root and invalidates. executeBindings sets no view and only clears
 * the pending bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivan.bstage.kq.R;

public final class EmoticonItemBinding extends ImageLabelBindingBase {

    public static final SparseIntArray viewIds;

    public long dirtyFlags = -1L;

    public EmoticonItemBinding(View view) {
        // Three slots: root at 0, imgEmoticon at 1, textTest at 2.
        this(view, h(view, 3, null, viewIds));
    }

    private EmoticonItemBinding(View view, Object[] views) {
        super(null, view, (ImageView) views[1], (LinearLayout) views[0],
                (TextView) views[2]);
        layoutBody.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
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
        viewIds.put(R.id.imgEmoticon, 1);
        viewIds.put(R.id.textTest, 2);
    }
}
