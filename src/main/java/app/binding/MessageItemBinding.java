/*
 * Binds a chat message row that carries no data. The constructor casts views out of the array
 * n_2.h returns, with viewIndexMap putting twelve ids at slots 1 to 12. It re-stores the send
 * button and image under their own fields, registers itself on the root view and calls f(), which
 * sets dirtyFlags to 1. a() only clears the flags under the lock, so it updates no view, and d()
 * reports whether flags are pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class MessageItemBinding extends ItemCircleBinding {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIndexMap.put(R.id.cdMessage, 1);
        viewIndexMap.put(R.id.ivImg, 2);
        viewIndexMap.put(R.id.clProgress, 3);
        viewIndexMap.put(R.id.flProgress, 4);
        viewIndexMap.put(R.id.tvCount, 5);
        viewIndexMap.put(R.id.llProfile, 6);
        viewIndexMap.put(R.id.imgStarProfile, 7);
        viewIndexMap.put(R.id.tvName, 8);
        viewIndexMap.put(R.id.tvMsg, 9);
        viewIndexMap.put(R.id.llTranslate, 10);
        viewIndexMap.put(R.id.tvTranslate, 11);
        viewIndexMap.put(R.id.btnSend, 12);
    }

    public MessageItemBinding(@NonNull View rootView) {
        // 13 covers indices 0 through 12: slot 0, read as a ConstraintLayout, plus the twelve
        // slots set in viewIndexMap.
        this(rootView, n_2.h(rootView, 13, null, viewIndexMap));
    }

    // Receives the views mapped once from the root view.
    private MessageItemBinding(@NonNull View rootView, Object[] bindings) {
        // Slots 1, 3, 6, 10 and 11 (cdMessage, clProgress, llProfile, llTranslate, tvTranslate)
        // are neither passed to the superclass nor stored here.
        super(null, rootView, (TextView) bindings[12],
                (FrameLayout) bindings[4],
                (ShapeableImageView) bindings[7],
                (ImageView) bindings[2],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[5],
                (TextView) bindings[9],
                (TextView) bindings[8]);
        this.btnSend = (android.widget.TextView) bindings[12];
        this.ivImg = (android.widget.ImageView) bindings[2];
        this.rootLayout.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void f() {
        synchronized(this) {
                dirtyFlags = 1L;
        }
        k();
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

}
