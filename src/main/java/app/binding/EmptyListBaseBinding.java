/*
 * Base type for a list screen with an empty-state panel and a floating timer badge. It exposes the
 * recycler, empty layout and text, floating layout, timer text and dot as final fields. inflate
 * hands the fragment_circle_star_chat layout to e.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;

public abstract class EmptyListBaseBinding extends n_2 {

public static final int bindingRootIndex = 0;

public final View askDot;
public final TextView askTimerText;
public final ConstraintLayout askFloatingLayout;
public final LinearLayout emptyLayout;
public final TextView emptyText;
public final TopFadingRecyclerView recyclerList;

public EmptyListBaseBinding(Object bindingComponent, View root, ConstraintLayout askFloatingLayout, LinearLayout emptyLayout, TopFadingRecyclerView recyclerList, TextView askTimerText, TextView emptyText, View askDot) {
    super(bindingRootIndex, root, bindingComponent);
    this.askFloatingLayout = askFloatingLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerList = recyclerList;
    this.askTimerText = askTimerText;
    this.emptyText = emptyText;
    this.askDot = askDot;
}

    /**
     * Forwards the inflater, parent and attachToParent to e with the fragment_circle_star_chat
     * layout and a null last argument.
     */
    public static EmptyListBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_star_chat, parent, attachToParent, null);
    }
}
