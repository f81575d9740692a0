/*
 * Snap helper for a ViewPager2 that reads snapSuspended from viewPager.H.w, cast to PagerConfig,
 * on every call to e, and otherwise defers to z0_2.
 */
package app.viewpager;

import android.view.View;

import androidx.recyclerview.widget.m1_2;
import androidx.recyclerview.widget.z0_2;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerSnapHelper extends z0_2 {

    public final ViewPager2 viewPager;

    public PagerSnapHelper(ViewPager2 viewPager) { this.viewPager = viewPager; }

    // No snap target while snapping is suspended
    @Override
    public final View e(m1_2 layoutManager) {
        return ((PagerConfig) viewPager.H.w).snapSuspended ? null
                : super.e(layoutManager);
    }
}
