/*
 * Holds one final reference, the root ConstraintLayout of an item layout; the constructor passes
 * 0, the root view and the binding component to n_2 before storing it.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

public abstract class ItemBaseBinding extends n_2 {
  // views
  public final ConstraintLayout layoutRoot;

  public ItemBaseBinding(Object _bindingComponent, View _root, ConstraintLayout layoutRoot) {
    super(0, _root, _bindingComponent);
    this.layoutRoot = layoutRoot;
  }
}
