/*
 * Holds the views a recycler screen shares: top, middle and bottom ConstraintLayouts, a
 * TopFadingRecyclerView and two texts, each final and set once by the constructor. Four further
 * fields, list plus three more views, are not final and stay null until a subclass assigns them.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;

public abstract class RecyclerBaseBinding2 extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public com.elrivan.bstage.browser.common.TopFadingRecyclerView list;
    // The private-message thread's views (activity_private_message_thread), set by TopBarBinding2.
    public androidx.constraintlayout.widget.ConstraintLayout layoutRootInner;
    public androidx.constraintlayout.widget.ConstraintLayout layoutNewMsg;
    public android.widget.TextView textMsgNewCount;

    public final TextView countText;
    public final TextView emptyText;
    public final ConstraintLayout bottomLayout;
    public final TopFadingRecyclerView listView;
    public final ConstraintLayout middleLayout;
    public final ConstraintLayout topLayout;

    /**
     * The three ConstraintLayouts go in order to topLayout, middleLayout and bottomLayout. The
     * first TextView goes to emptyText and the second to countText, so a call that swaps two
     * arguments swaps the fields.
     */
    public RecyclerBaseBinding2(Object obj, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, TopFadingRecyclerView topFadingRecyclerView, TextView textView, TextView textView2) {
        super(0, view, obj);
        this.topLayout = constraintLayout;
        this.middleLayout = constraintLayout2;
        this.bottomLayout = constraintLayout3;
        this.listView = topFadingRecyclerView;
        this.emptyText = textView;
        this.countText = textView2;
    }
}
