/*
 * Binds a layout holding a Lottie animation view, a scrolling debug area and a debug text view.
 * The static table pairs view ids with slot numbers, and the constructor casts the slots it needs
 * and passes them up. A pending-flag word, guarded by the instance lock, records whether a rebind
 * is due. No variables are bound, so executeBindings only clears that word.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;

import com.airbnb.lottie.LottieAnimationView;
import com.elrivan.bstage.kq.R;

public final class AnimationDebugBinding extends app.binding.LottieBaseBinding {

  /**
   * Slot 0 has no id entry here; the constructor reads it as the root ConstraintLayout. Slots 1
   * (layoutTop) and 3 (textInfo) are never passed on.
   */
  public static final SparseIntArray animationViewIds;

  static {
    animationViewIds = new SparseIntArray();
    animationViewIds.put(R.id.layoutTop, 1);
    animationViewIds.put(R.id.animationView, 2);
    animationViewIds.put(R.id.textInfo, 3);
    animationViewIds.put(R.id.layoutDebugText, 4);
    animationViewIds.put(R.id.textDebug, 5);
  }

  /**
   * -1L sets every bit, so the binding counts as pending from creation; the constructor's
   * invalidateAll then narrows it to 1.
   */
  public long pendingFlags = -1L;


  public AnimationDebugBinding(View view) {
    this(view, n_2.h(view, 6, null, animationViewIds));
  }

  // the layout's views are looked up once and handed to the base binding
  private AnimationDebugBinding(View view, Object[] bindings) {
  super(null, view,
        (LottieAnimationView) bindings[2], (NestedScrollView) bindings[4]
  , (ConstraintLayout) bindings[0], (TextView) bindings[5]
  );
    view.setTag(null);
    // The view is stored under the R.id.dataBinding key, which is a separate slot from the plain
    // tag cleared just before.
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
          pendingFlags = 1;
    }
    requestRebind();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
      return false;
    }

    @Override
    public final void executeBindings() {
      synchronized(this) {
          pendingFlags = 0;
      }
    }
}
