/*
 * Binds one main-list item, writing mItem's thumbnail, description and title into three views
 * through the image and text binding adapters. f() sets bit 2 and calls k(). a() takes and clears
 * the flags under the lock, then writes the views only if a masked bit was set. d() reports
 * whether any bits are pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;
import app.bindingadapters.ImageBindingAdapters;
import app.job.TextBindingAdapters;

public final class MainItemBinding5 extends MainItemBinding4 {
   public static final SparseIntArray viewIdIndexes = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      // Only the content root is mapped by id, to slot 4. Slots 1 to 3 are read below but are not
      // in this map.
      viewIdIndexes.put(R.id.layoutContentRoot, 4);
   }

   public MainItemBinding5(View root) {
      this(root, n_2.h(root, 5, null, viewIdIndexes));
   }

   private MainItemBinding5(View root, Object[] bindings) {
      super(null, root, (ShapeableImageView)bindings[1], (ConstraintLayout)bindings[4], (TextView)bindings[3], (TextView)bindings[2]);
      super.thumbnail.setTag(null);
      ((ConstraintLayout)bindings[0]).setTag(null);
      super.mboundView2.setTag(null);
      super.mboundView3.setTag(null);
      root.setTag(R.id.dataBinding, this);
      this.f();
   }

   @Override
   public final void a() {
      long dirty;
      synchronized(this) {
         // Reading and clearing the flags under the lock means a flag that f() sets while the
         // views are being written stays set for the next pass.
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      MainItemViewItem item = this.mItem;
      // Rebind only when the item or the whole binding is dirty
      long changed = dirty & 3L;
      String title;
      String desc;
      String thumbnail;
      // With a null item the three values stay null and are still passed to the adapters when the
      // mask matches.
      if (changed != 0L && item != null) {
         title = item.getTitle();
         desc = item.getDesc();
         thumbnail = item.getThumbnail();
      } else {
         title = null;
         desc = null;
         thumbnail = null;
      }

      if (changed != 0L) {
         ImageBindingAdapters.setImageUrl(super.thumbnail, thumbnail);
         TextBindingAdapters.setText(super.mboundView2, desc);
         TextBindingAdapters.setText(super.mboundView3, title);
      }
   }

   @Override
   public final boolean d() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void f() {
      synchronized(this) {
         // Bit 2 falls inside a()'s mask of 3, so every call to f() leads to a full rebind on the
         // next a().
         this.dirtyFlags = 2L;
      }

      this.k();
   }

   @Override
   public final boolean i(int localFieldId, int fieldId, Object value) {
      return false;
   }
}
