/*
 * Binds a checkable item layout. h fills a 3-slot array from viewIdMap. Slot 1 becomes the
 * background FrameLayout and slot 2 the check ImageView, and both are passed to CheckBaseBinding.
 * Slot 0, the root LinearLayout, only has its tag cleared. f sets dirtyFlags to 1 and calls k, and
 * a resets dirtyFlags to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrivan.bstage.kq.R;

public final class CheckableItemBindingImpl extends CheckBaseBinding {

    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.flBackground, 1);
        viewIdMap.put(R.id.ivCheck, 2);
    }

    public CheckableItemBindingImpl(View root)
    {
        // 3 covers slots 0 to 2, the highest mapped slot plus one.
        this(root, androidx.databinding.n_2.h(root, 3, null, viewIdMap));
    }

    private CheckableItemBindingImpl(View root, Object[] bindings)
    {
            super(null, root,
                    (FrameLayout) bindings[1],
                    (ImageView) bindings[2]
        );
            // Stores the same slot 2 object that was just passed to the base constructor.
            this.ivCheck = (android.widget.ImageView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a()
    {
        synchronized (this)
        {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d()
    {
        synchronized (this) {
            // Stays true from construction until a runs, because f leaves 1 and a is the only
            // method here that writes 0.
            return (dirtyFlags) != 0;
        }
    }

    @Override
    public final void f()
    {
        synchronized (this) {
            dirtyFlags =  1L;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object obj)
    {
        return false;
    }


}
