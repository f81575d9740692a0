/*
 * Binds a text row: a() writes the String kept in listView into the row's TextView whenever bit 1
 * or bit 2 of dirtyFlags is set. The views come from n_2.h with a count of 2 and no id table; slot
 * 1 is the TextView and slot 0 is the root ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class MessageTextBinding extends ListBaseBinding {

    /**
     * Starts at -1, so the first a() writes the text: -1 & 3 = 3. After f() the flags are 2, and 2
     * & 3 = 2, so the text is written again. At 0, a() writes nothing.
     */
    public long dirtyFlags = -1L;
    /** The row's text. */
    public Object listView;

    public MessageTextBinding(View root) {
        this(root, n_2.h(root, 2, null, null));
    }

    // Takes the views found in the layout, indexed by binding position
    private MessageTextBinding(View root, Object[] views) {
        super(root, (TextView) views[1], (ConstraintLayout) views[0], null);
        ((TextView) this.layoutTop).setTag(null);
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.f();
    }

    @Override
    public final void a() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // listView must hold a String or null; any other object fails this cast with a
        // ClassCastException.
        String text = (String) (Object) this.listView;
        if ((dirty & 3) != 0) {
            app.job.TextBindingAdapters.setText((TextView) this.layoutTop, text);
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
