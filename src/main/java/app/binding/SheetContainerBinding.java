/*
 * Holds a sheet's content LinearLayout and CoordinatorLayout, together with a nullable visibility
 * flag.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

public abstract class SheetContainerBinding extends n_2 {
   public final LinearLayout contentLayout;
   public final CoordinatorLayout coordinatorLayout;
   public Boolean visible;

   public SheetContainerBinding(Object bindingComponent, View root, LinearLayout contentLayout, CoordinatorLayout coordinatorLayout) {
      super(0, root, bindingComponent);
      this.contentLayout = contentLayout;
      this.coordinatorLayout = coordinatorLayout;
   }

    // The layout's variable name for this flag.
    public final boolean isVisible() {
        // Only Boolean.TRUE gives true, so a flag that was never set stays null and reads as
        // false.
        return Boolean.TRUE.equals(visible);
    }

    public final void setVisible(boolean visible) {
        // The boolean is autoboxed and stored before invalidateAll() runs, so that call sees the
        // new value.
        this.visible = visible;
        invalidateAll();
    }
}
