/*
 * Binds a MainItemViewItem to the thumbnail and two text views. The constructor receives a 5-slot
 * array from h, hands slots 1 to 4 to MainItemBinding3, clears the tags on the bound views and
 * calls f, which marks bit 1 dirty. a then takes and clears the flags under the lock. When bit 0
 * or 1 was set, it reads title, description and thumbnail from item and passes them to the text
 * and image binding adapters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.bindingadapters.ImageBindingAdapters;
import app.job.TextBindingAdapters;

public final class MainItemBindingImpl2 extends MainItemBinding3 {

    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Only slot 4 is mapped here, yet the constructor still reads slots 1 to 3 as the
        // thumbnail, title and description views.
        viewIdMap.put(R.id.layoutContentRoot, 4);
    }

    public MainItemBindingImpl2(View root)
    {
        // 5 is the highest slot, 4, plus one.
        this(root, androidx.databinding.n_2.h(root, 5, null, viewIdMap));
    }

    private MainItemBindingImpl2(View root, Object[] bindings)
    {
            super(null, root,
                    (ShapeableImageView) bindings[1],
                    (ConstraintLayout) bindings[4],
                    (TextView) bindings[3],
                    (TextView) bindings[2]
        );
        this.ivThumbnail.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvDesc.setTag(null);
        this.tvTitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // The flags are copied and zeroed inside the lock, and the view updates below work
            // from the copy outside it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainItemViewItem item = this.item;
        String desc = null;
        String title = null;
        String imgUrl = null;
        // Mask 3 tests bits 0 and 1. After f the flags hold 2, and 2 & 3 = 2, so the item is
        // bound. A second call to a finds 0 and binds nothing.
        if((dirtyFlags & 3) != 0)
        {
            boolean bool = item != null;
            if(bool)
            {
                title = item.getTitle();
                desc = item.getDesc();
                imgUrl = item.getThumbnail();
            }
        }
        if((dirtyFlags & 3) !=  0)
        {
            ImageBindingAdapters.loadImage(this.ivThumbnail, imgUrl);
            TextBindingAdapters.bindText(this.tvDesc, desc);
            TextBindingAdapters.bindText(this.tvTitle, title);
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
            // 1L << 1L is 2, which sets only bit 1. It replaces the earlier value instead of
            // adding to it.
            dirtyFlags =  1L << 1L;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object obj)
    {
        return false;
    }


}
