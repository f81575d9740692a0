/*
 * Holds a recycler view, a title text and a divider view set by a subclass, plus a MainViewItem
 * that setItem stores before calling invalidateAll.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.browser.ui.main.model.MainViewItem;

public abstract class MainListBinding2 extends n_2 {
    public MainViewItem mItem;
    public final RecyclerView recyclerView;
    public final View dividerView;
    public final TextView titleText;

    /**
     * The divider comes last, after the title TextView, though its field is declared before
     * titleText.
     */
    public MainListBinding2(Object object, View view, RecyclerView recyclerView, TextView textView, View view2) {
        super(0, view, object);
        this.recyclerView = recyclerView;
        this.titleText = textView;
        this.dividerView = view2;
    }


    /** The row's item as the screens set it: stored, then every binding is redone. */
    public MainViewItem getItem() {
        return mItem;
    }

    public void setItem(MainViewItem item) {
        this.mItem = item;
        invalidateAll();
    }
}
