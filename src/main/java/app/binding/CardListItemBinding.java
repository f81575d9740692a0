/*
 * Binds a card-list row that carries no data. The constructor casts views out of the five-slot
 * array n_2.h returns, clears their tags, registers itself on the root view and calls f(), which
 * sets dirtyFlags to 2. a() clears the flags under the lock. When bit 0 or 1 was set, it writes
 * null into the avatar image and both text views. d() reports whether flags are pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.bindingadapters.ImageBindingAdapters;
import app.job.TextBindingAdapters;

public final class CardListItemBinding extends ItemAvatarBinding {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        // Puts cardviewList at slot 4; the constructor passes only slots 0 to 3 to the superclass
        // and never reads slot 4.
        viewIndexMap.put(R.id.cardviewList, 4);
    }

    public CardListItemBinding(@NonNull View rootView) {
        this(rootView, n_2.h(rootView, 5, null, viewIndexMap));
    }

    // Receives the views mapped once from the root view.
    private CardListItemBinding(@NonNull View rootView, Object[] bindings) {
        super(null, rootView, (ShapeableImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        this.avatarView.setTag(null);
        this.layout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        final long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Every adapter call gets null, so a rebind never fills these views with row data.
        if((flags & 3L) != 0L) {
            ImageBindingAdapters.setImage(this.avatarView, null);
            TextBindingAdapters.setText(this.titleView, null);
            TextBindingAdapters.setText(this.subtitleView, null);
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
            dirtyFlags = 2L;
        }
        k();
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

}
