/*
 * Binds a profile-style item layout in which every bound value is null. The constructor takes four
 * views from the bindings array, passes them to ProfileItemBinding, clears their tags and
 * registers itself on the root. Each pass of a() with a pending 0x3 bit then sends null to the
 * image loader and to both text setters.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import app.bindingadapters.ImageBindingAdapters;
import app.job.TextBindingAdapters;

public final class PlainItemBindingImpl extends ProfileItemBinding  {

    public long dirtyFlags = -1L;

    public PlainItemBindingImpl(View root) {
        // Four slots, read below as indices 0 to 3. No id table is given.
        this(root, androidx.databinding.n_2.h(root, 4, null, null));
    }

    private PlainItemBindingImpl(View root, Object[] bindings) {
        super(null, root, (ShapeableImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);
        this.iconImage.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // These are literal nulls, so the view contents depend only on how the adapters handle
            // null.
            ImageBindingAdapters.loadImage(this.iconImage, null);
            TextBindingAdapters.setText(this.titleText, null);
            TextBindingAdapters.setText(this.subtitleText, null);
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            // 2 & 0x3 is non-zero, so the next pass runs the three adapter calls.
            dirtyFlags = 2;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int localFieldId2, Object object) {
            return false;
    }

}
