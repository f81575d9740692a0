/*
 * Holds a list screen's action button, card, cover image, coordinator layout and list in final
 * fields set by the constructor. It also has a non-final buttonOk field that the constructor
 * leaves null.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ListScreenBinding2 extends androidx.databinding.n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.Button buttonOk;

    /**
     * All five final fields are assigned only in the constructor below, so the views cannot be
     * swapped afterwards.
     */
    public final Button actionButton;
    public final CardView cardView;
    public final ShapeableImageView coverImage;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView itemList;
    public ListScreenBinding2(Object _bindingComponent, View _root
        , Button actionButton, CardView cardView, ShapeableImageView coverImage, CoordinatorLayout coordinatorLayout, RecyclerView itemList) {
        // 0, the root and the binding component go to n_2 before any field is stored.
        super(0, _root, _bindingComponent);
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.coverImage = coverImage;
        this.coordinatorLayout = coordinatorLayout;
        this.itemList = itemList;
    }
}
