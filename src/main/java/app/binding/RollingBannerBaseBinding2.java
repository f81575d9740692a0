/*
 * Abstract base that keeps four views of a layout in final fields set by a subclass's constructor:
 * the action button, page indicator, banner pager and message text. buttonOk and pager are public
 * and mutable and are not set here, so they stay null unless a subclass assigns them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingCustomViewPager;
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPagerIndicator;

public abstract class RollingBannerBaseBinding2 extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.Button buttonOk;
    public com.elrivan.bstage.browser.ui.main.rollingbanner.RollingCustomViewPager pager;

    public final Button actionButton;
    public final RollingViewPagerIndicator pageIndicator;
    public final RollingCustomViewPager bannerPager;
    public final TextView messageText;
    public RollingBannerBaseBinding2(final Object dataBindingComponent, final View view, final Button actionButton, final RollingViewPagerIndicator pageIndicator, final RollingCustomViewPager bannerPager, final TextView messageText) {
        super(0, view, dataBindingComponent);
        this.actionButton = actionButton;
        this.pageIndicator = pageIndicator;
        this.bannerPager = bannerPager;
        this.messageText = messageText;
    }
}
