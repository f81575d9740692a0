/*
 * Holds final references to a list screen's views (a frame container, two linear layouts and two
 * RecyclerViews), all handed in by a subclass constructor, plus a mutable btnBack frame that this
 * class never assigns.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.FrameLayout btnBack;
  // views
  public final FrameLayout frameContainer;
  public final LinearLayout layoutFirst;
  public final LinearLayout layoutSecond;
  public final RecyclerView listPrimary;
  public final RecyclerView listSecondary;

  public BaseListBinding(Object _bindingComponent, View _root, FrameLayout frameContainer,
      LinearLayout layoutFirst, LinearLayout layoutSecond, RecyclerView listPrimary,
      RecyclerView listSecondary) {
    // Passes 0, the root view and the binding component to the n_2 constructor first; the five
    // view fields are assigned only after that call returns.
    super(0, _root, _bindingComponent);
    this.frameContainer = frameContainer;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.listPrimary = listPrimary;
    this.listSecondary = listSecondary;
  }
}
