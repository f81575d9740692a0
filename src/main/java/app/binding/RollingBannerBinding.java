package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.main.model.MainViewItem;
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPager;
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPagerIndicator;

public abstract class RollingBannerBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPager viewpagerBanner;

   public final View dividerView;
   public final RollingViewPagerIndicator pageIndicator;
   public final TextView titleText;
   public final RollingViewPager viewPager;
   /**
    * This is not final and starts as null. Code reading it must handle the case where no item has
    * been set.
    */
   public MainViewItem viewItem;

   /**
    * The arguments are in a different order from the field declarations: the indicator, the title,
    * the divider, then the pager.
    */
   public RollingBannerBinding(Object bindingComponent, View root, RollingViewPagerIndicator pageIndicator, TextView titleText, View dividerView, RollingViewPager viewPager) {
      super(0, root, bindingComponent);
      this.pageIndicator = pageIndicator;
      this.titleText = titleText;
      this.dividerView = dividerView;
      this.viewPager = viewPager;
   }

    /** The row's item as the screens set it: stored, then every binding is redone. */
    public MainViewItem getItem() {
        return viewItem;
    }

    public void setItem(MainViewItem item) {
        this.viewItem = item;
        invalidateAll();
    }
}
