/*
 * Binds the video item layout. The public constructor asks h for an 11-slot array built with
 * viewIdMap. The private one casts ten of the slots to the views VideoItemBinding expects, clears
 * the root layout's tag and tags the root view with this binding. The dirty-flag methods only set,
 * clear and test dirtyFlags under the instance lock, so a sets no view values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.common.BmfCheckRadio;
import com.elrivan.bstage.browser.ui.circle.view.VideoUiPlayerView;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class VideoItemBindingImpl extends VideoItemBinding {

    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.viewPlayer, 1);
        viewIdMap.put(R.id.flDown, 2);
        viewIdMap.put(R.id.clTop, 3);
        // Layout ids and field names differ: imgProfile becomes ivProfile, textName becomes tvName
        // and textTime becomes tvTime.
        viewIdMap.put(R.id.imgProfile, 4);
        viewIdMap.put(R.id.textName, 5);
        viewIdMap.put(R.id.textTime, 6);
        viewIdMap.put(R.id.btnBack, 7);
        viewIdMap.put(R.id.btnDown, 8);
        viewIdMap.put(R.id.btnCheck, 9);
        viewIdMap.put(R.id.flSnack, 10);
    }

    public VideoItemBindingImpl(View root)
    {
        // 11 is the highest mapped slot, 10 for flSnack, plus one.
        this(root, androidx.databinding.n_2.h(root, 11, null, viewIdMap));
    }

    private VideoItemBindingImpl(View root, Object[] bindings)
    {
            // Slot 0, the root, goes in as clContent, and slot 1 is passed last as viewPlayer. A
            // slot placed under a cast of an unrelated class fails with a ClassCastException.
            super(null, root,
                    (FrameLayout) bindings[7],
                    (BmfCheckRadio) bindings[9],
                    (FrameLayout) bindings[8],
                    (ConstraintLayout) bindings[0],
                    (ConstraintLayout) bindings[3],
                    (FrameLayout) bindings[2],
                    (ShapeableImageView) bindings[4],
                    (TextView) bindings[5],
                    (TextView) bindings[6],
                    (VideoUiPlayerView) bindings[1]);
        this.clContent.setTag(null);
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


}
