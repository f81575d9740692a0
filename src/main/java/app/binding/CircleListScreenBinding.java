/*
 * Holds the views of a list screen, all handed in by a subclass: a close button, header,
 * coordinator, content area, list, three text views and a divider.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CircleListScreenBinding extends androidx.databinding.n_2 {

    // views
    public final AppCompatImageButton buttonClose;
    public final ConstraintLayout clInner;
    public final CoordinatorLayout layoutRoot;
    public final ConstraintLayout layoutContent;
    public final RecyclerView list;
    public final TextView txtEmpty;
    public final TextView txtTab1;
    public final TextView txtTab2;
    public final View divider;

    /**
     * Arguments are stored by position, not by name. The argument named textTitle goes to
     * txtEmpty, textEmpty to txtTab1, textCount to txtTab2 and buttonBack to buttonClose, so a
     * subclass must pass its views in exactly this order.
     */
    public CircleListScreenBinding(Object component, View view, AppCompatImageButton buttonBack, ConstraintLayout layoutHeader, CoordinatorLayout coordinator, ConstraintLayout layoutContent, RecyclerView list, TextView textTitle, TextView textEmpty, TextView textCount, View divider) {
        super(0, view, component);
        this.buttonClose = buttonBack;
        this.clInner = layoutHeader;
        this.layoutRoot = coordinator;
        this.layoutContent = layoutContent;
        this.list = list;
        this.txtEmpty = textTitle;
        this.txtTab1 = textEmpty;
        this.txtTab2 = textCount;
        this.divider = divider;
    }
}
