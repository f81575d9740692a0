package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for a list screen with a header, a list, and empty and count texts. Unlike the
 * other bases, it declares no sLayoutIndex.
 */
public abstract class CircleListScreenBinding extends androidx.databinding.n_2 {

    // views
    public final AppCompatImageButton buttonBack;
    public final ConstraintLayout layoutHeader;
    public final CoordinatorLayout coordinator;
    public final ConstraintLayout layoutContent;
    public final RecyclerView list;
    public final TextView textTitle;
    public final TextView textEmpty;
    public final TextView textCount;
    public final View divider;

    /**
     * Three TextViews and two ConstraintLayouts share a type. A swapped argument compiles and
     * binds, for example, the count into textEmpty.
     */
    public CircleListScreenBinding(Object component, View view, AppCompatImageButton buttonBack, ConstraintLayout layoutHeader, CoordinatorLayout coordinator, ConstraintLayout layoutContent, RecyclerView list, TextView textTitle, TextView textEmpty, TextView textCount, View divider) {
        super(0, view, component);
        this.buttonBack = buttonBack;
        this.layoutHeader = layoutHeader;
        this.coordinator = coordinator;
        this.layoutContent = layoutContent;
        this.list = list;
        this.textTitle = textTitle;
        this.textEmpty = textEmpty;
        this.textCount = textCount;
        this.divider = divider;
    }
}
