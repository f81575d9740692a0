/*
 * Binds a four-slot layout (a ShapeableImageView, two TextViews and a root ConstraintLayout) to
 * ItemBaseBinding, passing only the root to the superclass. It then stores itself on the root view
 * and tracks pending work in a dirty long guarded by this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ImageNameItemBinding extends ItemBaseBinding {

    /**
     * Created by this initializer and filled by the static block below. Static initializers run in
     * source order, so the table is complete before any instance uses it.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1L;

    public ImageNameItemBinding(View view) {
        // 4 is one past slot 3 (textDesc). Slot 0 is the root and has no table entry.
        this(view, n_2.h(view, 4, null, viewsWithIds));
    }

    private ImageNameItemBinding(View view, Object[] objects) {

        super((Object) null, view, (ConstraintLayout) objects[0]);


        ShapeableImageView imgIcon = (ShapeableImageView) objects[1];
        ConstraintLayout layoutRoot = (ConstraintLayout) objects[0];
        TextView textDesc = (TextView) objects[3];
        TextView textName = (TextView) objects[2];


        layoutRoot.setTag((Object) null);

        view.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            // The reset value here is 2, not 1. d() only tests for nonzero, so either value marks
            // work pending.
            dirtyFlags = 0x0000000000000002L;
        }
        k();
    }

    @Override
    public final boolean i(int n, int n2, Object o) {
        return false;
    }

    static {
        viewsWithIds.put(R.id.imgIcon, 0x01);
        viewsWithIds.put(R.id.textName, 0x02);
        viewsWithIds.put(R.id.textDesc, 0x03);
    }
}
