/*
 * Accessibility events get viewPager.x as both their from and to index before the pager's N
 * finishes them, and touches reach RecyclerView's own handling only while viewPager.L is true.
 */
package app.viewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/** RecyclerView holding the pages of a {@link ViewPager2}; ignores touches while user input is disabled. */
final public class PagerRecyclerView extends RecyclerView {

    public final ViewPager2 viewPager;

    public PagerRecyclerView(ViewPager2 viewPager, Context context) {
        super(context, null);
        this.viewPager = viewPager;
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        // Adds nothing to the inherited value.
        return super.getAccessibilityClassName();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);

        // From and to index are both the current item, so each event covers exactly one page.
        event.setFromIndex(viewPager.x);
        event.setToIndex(viewPager.x);

        viewPager.N.initEventInfo(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With L false, the short circuit returns false before RecyclerView sees the event, so
        // nothing is intercepted; onTouchEvent below works the same way.
        return viewPager.L && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return viewPager.L && super.onTouchEvent(event);
    }
}
