/*
 * Binds a one-line message row whose message is held here. executeBindings snapshots and clears
 * pendingFlags under the lock, then writes message to the label TextView when bit 0x1 or 0x2 is
 * pending. invalidateAll sets 0x2, so the first executeBindings after it refreshes the text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import app.job.TextBindingAdapters;
import com.elrivan.bstage.kq.R;

public final class MessageItemBinding3 extends app.binding.ItemActionBinding {

  public static final SparseIntArray messageViewIds;

  static {
    // Only layoutMessage has an id entry (slot 2); slot 0 is the root and slot 1 is the label
    // TextView passed to super.
    messageViewIds = new SparseIntArray();
    messageViewIds.put(R.id.layoutMessage, 2);
  }

  public long pendingFlags = -1L;
  /** The row's text. */
  public Object message;


  public MessageItemBinding3(View view) {
    this(view, n_2.h(view, 3, null, messageViewIds));
  }

  // the layout's views are looked up once and handed to the base binding
  private MessageItemBinding3(View view, Object[] bindings) {
  super(null, view,
        (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[2]
  , (TextView) bindings[1]
  );
    view.setTag(null);
    ((TextView) this.label).setTag(null);
    view.setTag(R.id.dataBinding, this);
  invalidateAll();
  }

    @Override
    public final boolean hasPendingBindings() {
      synchronized(this) {
          if (pendingFlags != 0) {
            return true;
          }
      }
      return false;
    }

    @Override
    public final void invalidateAll() {
    synchronized(this) {
          pendingFlags = 2;
    }
    requestRebind();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
      return false;
    }

    @Override
    public final void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          dirtyFlags = pendingFlags;
          pendingFlags = 0;
      }
        String itemText = null;

        // The cast throws ClassCastException if message holds a non-String; null passes through to
        // setText.
        itemText = (String) (Object) message;

        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapters.setText((TextView) this.label, itemText);
        }
    }
}
