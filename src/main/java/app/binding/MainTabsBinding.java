/*
 * Holds the tab strip, title, divider and pager of a tabbed main section in final fields, plus a
 * mutable item whose title and section-title flag MainTabsViewBinding binds.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.n_2;
import androidx.viewpager2.widget.ViewPager2;

import com.elrivan.bstage.browser.ui.main.model.MainViewItem;
import com.elrivan.bstage.browser.ui.widgets.SlidingTabLayout;

public abstract class MainTabsBinding extends n_2 {

    public final SlidingTabLayout tabLayout;
    public final TextView titleView;
    public final View divider;
    public final ViewPager2 pager;

    /**
     * A plain public field: assigning it does not by itself set any dirty bit.
     */
    public MainViewItem item;

    public MainTabsBinding(Object component, View view, SlidingTabLayout tabLayout, TextView title, View divider, ViewPager2 pager) {
        super(0, view, component);
        this.tabLayout = tabLayout;
        this.titleView = title;
        this.divider = divider;
        this.pager = pager;
    }
}
