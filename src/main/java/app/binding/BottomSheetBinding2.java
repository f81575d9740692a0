/*
 * Binds a bottom-sheet layout whose root is a CoordinatorLayout. The root goes to
 * CoordinatorBinding2, and the other nine views, read by slot from the array that n_2.h returns,
 * are cast only to check their types. dirtyFlags drives a short cycle among the overrides: f()
 * sets it to 1 and calls k(), a() clears it without touching any view, and d() reports whether it
 * is still set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class BottomSheetBinding2 extends CoordinatorBinding2 {
   public static final SparseIntArray viewIdIndexes = new SparseIntArray();
   /**
    * Starts at -1, with every bit set, so d() reports pending work even before f() runs.
    */
   public long dirtyFlags = -1L;

   static {
      // Slot 0 is not in this map, and the constructor casts it as the root CoordinatorLayout.
      viewIdIndexes.put(R.id.layoutBottom, 1);
      viewIdIndexes.put(R.id.ivHandle, 2);
      viewIdIndexes.put(R.id.buttonClose, 3);
      viewIdIndexes.put(R.id.layoutSelect1, 4);
      viewIdIndexes.put(R.id.iconCamera, 5);
      viewIdIndexes.put(R.id.textCamera, 6);
      viewIdIndexes.put(R.id.layoutSelect2, 7);
      viewIdIndexes.put(R.id.iconFilter, 8);
      viewIdIndexes.put(R.id.textFilter, 9);
   }

   public BottomSheetBinding2(View root) {
      // 10 is one more than 9, the highest slot the constructor reads.
      this(root, n_2.h(root, 10, null, viewIdIndexes));
   }

   private BottomSheetBinding2(View root, Object[] bindings) {
      super(null, root, (CoordinatorLayout)bindings[0]);
      // Type-check the bound views that are not kept in fields
      AppCompatImageButton closeButton = (AppCompatImageButton)bindings[3];
      ImageView cameraIcon = (ImageView)bindings[5];
      ImageView filterIcon = (ImageView)bindings[8];
      ImageView handleIcon = (ImageView)bindings[2];
      ConstraintLayout bottomLayout = (ConstraintLayout)bindings[1];
      LinearLayout selectLayout1 = (LinearLayout)bindings[4];
      LinearLayout selectLayout2 = (LinearLayout)bindings[7];
      TextView cameraText = (TextView)bindings[6];
      TextView filterText = (TextView)bindings[9];
      // Clears the plain tag and stores this binding under the separate R.id.dataBinding keyed
      // tag, so the root view carries this object. f() then runs only after every cast has
      // succeeded.
      root.setTag(null);
      root.setTag(R.id.dataBinding, this);
      this.f();
   }

   @Override
   public final void a() {
      synchronized(this) {
         this.dirtyFlags = 0L;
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
         this.dirtyFlags = 1L;
      }

      this.k();
   }

   @Override
   public final boolean i(int localFieldId, int fieldId, Object value) {
      return false;
   }
}
