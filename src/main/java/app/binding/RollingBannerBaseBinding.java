/*
 * Holds the seven views of a rolling banner layout (title, subtitle, container, indicator row,
 * RollingViewPager and two text views) as final fields set once by the constructor. A static
 * inflate builds an instance from the dialog_home_tutorial layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPager;

public abstract class RollingBannerBaseBinding extends n_2 {
  public static final int DEFAULT_VALUE;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ConstraintLayout bannerLayout;

  public final LinearLayout indicatorLayout;

  public final RollingViewPager bannerPager;

  public final TextView pageText;

  public final TextView countText;

  static {
    // Assigned in the static initializer, so DEFAULT_VALUE reads 0 for every caller.
    DEFAULT_VALUE = 0;
  }

  public RollingBannerBaseBinding(Object constructor, View view, TextView titleText,
      TextView subtitleText, ConstraintLayout bannerLayout, LinearLayout indicatorLayout,
      RollingViewPager bannerPager, TextView pageText, TextView countText) {
    super(0, view, (Object)constructor);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bannerLayout = bannerLayout;
    this.indicatorLayout = indicatorLayout;
    this.bannerPager = bannerPager;
    this.pageText = pageText;
    this.countText = countText;
  }

    public static RollingBannerBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Delegates to the inherited e with that layout id, the parent and the attach flag, plus
        // null as the last argument, and returns its result as this type.
        return e(inflater, com.elrivan.bstage.kq.R.layout.dialog_home_tutorial, parent, attachToParent, null);
    }
}
