/*
 * Binds the video player overlay. The public constructor requests a 23-slot array from h using
 * viewIdMap. The private one casts every slot from 0 to 22 to its view type and passes them to
 * PlayerBaseBinding in that class's parameter order, then clears the tag on infoLayout, tags the
 * root with this binding and calls f. Each dirty-flag method sets dirtyFlags to 1, clears it to 0
 * or tests it for non-zero under the instance lock, and i returns false for any input.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.elrivan.bstage.browser.common.MirrorLottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoPlayerOverlayBindingImpl extends PlayerBaseBinding  {

    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    static  {
        viewIdMap = new SparseIntArray();
        // The values are array slots. Slot 0 is not in the map, and the constructor reads it as
        // the root ConstraintLayout.
        viewIdMap.put(com.elrivan.bstage.kq.R.id.videoView, 1);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.ivThumnail, 2);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.btnDimLeft, 3);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.btnDimRight, 4);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.backgroundDim, 5);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.flDim, 6);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.clActionBar, 7);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.tvName, 8);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.btnClose, 9);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.btnPlay, 10);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.ivPlay, 11);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.btnForward, 12);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.btnBackward, 13);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.clProgress, 14);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.tvTotal, 15);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.tvCurrent, 16);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.btnRotation, 17);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.progress, 18);
        // pre (19) and next (21) are animation views, which the constructor casts to
        // MirrorLottieAnimationView and LottieAnimationView. tvPre10 (20) and tvNext10 (22) are
        // TextViews.
        viewIdMap.put(com.elrivan.bstage.kq.R.id.pre, 19);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.tvPre10, 20);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.next, 21);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.tvNext10, 22);
    }

    public VideoPlayerOverlayBindingImpl(View root) {
        // 23 is the highest slot, 22, plus one, and every slot from 0 to 22 is passed exactly once
        // below.
        this(root, androidx.databinding.n_2.h(root, 23, null, viewIdMap));
    }

    private VideoPlayerOverlayBindingImpl(View root, Object[] bindings) {
            // The order is PlayerBaseBinding's, not slot order: for example, slot 5
            // (backgroundDim) comes first and slot 1 (videoView) comes last. Slots cast to View,
            // such as 3, 4 and 5, accept any view, so mixing them up raises no error. A wrong slot
            // under a narrower cast such as PlayerView or AppCompatSeekBar fails with a
            // ClassCastException.
            super(null, root, (View) bindings[5],
                (ImageView) bindings[13],
                (ImageView) bindings[9],
                (View) bindings[3],
                (View) bindings[4],
                (ImageView) bindings[12],
                (FrameLayout) bindings[10],
                (ImageView) bindings[17],
                (ConstraintLayout) bindings[7],
                (ConstraintLayout) bindings[14],
                (FrameLayout) bindings[6],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[11],
                (ImageView) bindings[2],
                (LottieAnimationView) bindings[21],
                (MirrorLottieAnimationView) bindings[19],
                (AppCompatSeekBar) bindings[18],
                (TextView) bindings[16],
                (TextView) bindings[8],
                (TextView) bindings[22],
                (TextView) bindings[20],
                (TextView) bindings[15],
                (PlayerView) bindings[1]
        );
        // Clears this view's tag before the root is tagged with the binding on the next line.
        this.infoLayout.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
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
            // Assigns 1 outright, so earlier bits, including the initial -1L, are replaced.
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
