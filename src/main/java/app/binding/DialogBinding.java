/*
 * Binds a dialog layout. The OK button, the root ConstraintLayout, the guide layout and the
 * message text go to ButtonPairBinding, while the title, both icons, the background view and the
 * top-info layout are cast only to check their types. The dirty-flag cycle works as in the other
 * bindings: f() sets the flag to 1 and calls k(), a() clears it, and d() reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class DialogBinding extends ButtonPairBinding {
   public static final SparseIntArray viewIdIndexes = new SparseIntArray();
   /**
    * The initial -1 sets every bit, so d() returns true until a() first runs.
    */
   public long dirtyFlags = -1L;

   static {
      viewIdIndexes.put(R.id.layoutGuide1, 1);
      viewIdIndexes.put(R.id.viewBackground, 2);
      viewIdIndexes.put(R.id.layoutTopInfo, 3);
      viewIdIndexes.put(R.id.textTitle, 4);
      viewIdIndexes.put(R.id.iconArrow, 5);
      viewIdIndexes.put(R.id.iconTriangle, 6);
      viewIdIndexes.put(R.id.textMessage, 7);
      viewIdIndexes.put(R.id.buttonOk, 8);
   }

   public DialogBinding(View root) {
      // 9 is one more than 8, the highest slot read below.
      this(root, n_2.h(root, 9, null, viewIdIndexes));
   }

   private DialogBinding(View root, Object[] bindings) {
      // Slot 0 is the root and is not in viewIdIndexes. ButtonPairBinding receives slots 8, 0, 1
      // and 7 in that order, so this order must follow its constructor's parameters.
      super(null, root, (Button)bindings[8], (ConstraintLayout)bindings[0], (ConstraintLayout)bindings[1], (TextView)bindings[7]);
      // Type-check the bound views that are not kept in fields
      ImageView arrowIcon = (ImageView)bindings[5];
      ImageView triangleIcon = (ImageView)bindings[6];
      ConstraintLayout topInfoLayout = (ConstraintLayout)bindings[3];
      TextView titleText = (TextView)bindings[4];
      View backgroundView = (View)bindings[2];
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
