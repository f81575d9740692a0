/*
 * Binds a layout holding one Lottie animation view inside a ConstraintLayout root, with no bound
 * variables. f() sets bit 0x1 and calls k(), d() reports that bit, and a() only clears it, so a()
 * updates no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class LottieAnimationBinding extends ItemBaseBinding2 {

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Index 0 is not listed because it is the ConstraintLayout root, and the count of 2 covers
        // both.
        viewIds.put(R.id.animationView, 1);
    }

    public long dirtyFlags = -1L;

    public LottieAnimationBinding(View root) {
        this(root, n_2.h(root, 2, null, viewIds));
    }

    private LottieAnimationBinding(View root, Object[] bindings) {

        super(
            null,
            root,
            (com.airbnb.lottie.LottieAnimationView) bindings[1],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );

        this.containerLayout.setTag(null);

        // set root view tag
        root.setTag(R.id.dataBinding, this);

        // invalidate all
        f();
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        // No observable fields exist here, so every change notice returns false.
        return false;
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        k();
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void a() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
