/*
 * Binds the intro layout. h fills a 4-slot array using viewIdMap. Slots 3 and 2 become the
 * advertise and logo images, and slot 0 becomes the root layout, whose tag is cleared before the
 * root is tagged with this binding. f sets dirtyFlags to 1, and a clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.kq.R;

public final class SplashBindingImpl extends SplashBinding  {

    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    public SplashBindingImpl(View root)
    {
        // 4 is the highest mapped slot, 3, plus one.
        this(root, androidx.databinding.n_2.h(root, 4, null, viewIdMap));
    }

    private SplashBindingImpl(View root, Object[] bindings)
    {
            // Slot 3 (imgAdvertise) comes first because SplashBinding's constructor takes the
            // advertise image before the logo.
            super(null, root,
                    (ImageView) bindings[3],
                    (ImageView) bindings[2],
                    (ConstraintLayout) bindings[0]
        );
        clRoot.setTag(null);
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

    static  {
        // This block is declared after the constructors but still runs when the class is
        // initialised, before any constructor, so viewIdMap is filled by the time h receives it.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.guideline, 1);
        viewIdMap.put(R.id.imgLogo, 2);
        viewIdMap.put(R.id.imgAdvertise, 3);
    }
}
