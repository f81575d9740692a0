/*
 * Holds the root ConstraintLayout and RecyclerView of a list layout, both handed in by a subclass,
 * and offers a static inflate for it.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CircleListBinding extends androidx.databinding.n_2 {

    public static final int sLayoutIndex;

    // views
    public final ConstraintLayout rootLayout;
    public final RecyclerView list;

    static {
        sLayoutIndex = 0;
    }

    public CircleListBinding(Object component, View view, ConstraintLayout rootLayout, RecyclerView list) {
        super(0, view, component);
        this.rootLayout = rootLayout;
        this.list = list;
    }

    /**
     * Calls e with the activity_main_category_list_pager layout, passes the parent and attach flag
     * through unchanged, and passes null as the last argument.
     */
    public static CircleListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.activity_main_category_list_pager, parent, attachToParent, null);
    }
}
