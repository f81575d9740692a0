/*
 * Describes a ViewPager2 to accessibility services. initCollectionInfo reports the page count and
 * the valid scroll actions, initEventInfo stamps events with the pager as their source, and
 * updateAccessibilityActions re-adds the page actions that fit the current item. Actions are
 * offered only when the adapter has pages and viewPager.L is true. dataObserver stays null until
 * attachRecyclerView creates it, and onAttachAdapter and onDetachAdapter pass it on as it is.
 */
package app.viewpager;

import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;
import androidx.viewpager2.widget.ViewPager2;

import j0.j0_2;
import j0.z0_2;
import k0.f_2;

/**
 * Exposes the pages of a {@link ViewPager2} to accessibility services and offers page scroll actions.
 */
public final class PagerAccessibilityDelegate extends h0.h_2 {

    public final ViewPager2 viewPager;

    public AdapterDataObserver dataObserver;
    /**
     * Both actions are created once, with kinds 0 and 1, and reused every time the actions are
     * re-added.
     */
    public final PageScrollAction forwardAction = new PageScrollAction(this, 0);
    public final PageScrollAction backwardAction = new PageScrollAction(this, 1);

    public PagerAccessibilityDelegate(ViewPager2 viewPager) {
        super(viewPager);
        this.viewPager = viewPager;
    }

    /**
     * Actions are rebuilt before dataObserver is given to the new adapter; with a null adapter,
     * only that hand-off is skipped.
     */
    public final void onAttachAdapter(c1_2 newAdapter) {
        updateAccessibilityActions();
        if (newAdapter != null) {
            newAdapter.x(dataObserver);
        }
    }

    public final void onDetachAdapter(c1_2 oldAdapter) {
        if (oldAdapter != null) {
            oldAdapter.a.unregisterObserver(dataObserver);
        }
    }

    public final void attachRecyclerView(RecyclerView recyclerView) {
        j0_2.s(recyclerView, 2);

        // Created here rather than in the constructor, so it is null before this call.
        dataObserver = new AdapterDataObserver(this, 1);

        // if user has not set important for accessibility, set accessibility to auto
        if (j0_2.c(viewPager) == 0) {
            j0_2.s(viewPager, 1);
        }
    }

    /**
     * Vertical pagers report the page count as rows and horizontal ones as columns; without an
     * adapter, both counts are 0.
     */
    public final void initCollectionInfo(AccessibilityNodeInfo info) {
        int rowCount = 0;
        int columnCount = 0;
        if (viewPager.getAdapter() != null) {
            if (viewPager.getOrientation() == ViewPager2.ORIENTATION_VERTICAL) {
                rowCount = viewPager.getAdapter().f();
            } else {
                columnCount = viewPager.getAdapter().f();
            }
        }

        info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false,
                AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_NONE));

        c1_2 adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int pagesCount = adapter.f();
        // Example: with 5 pages, item 0 gets only scroll-forward, item 4 gets only
        // scroll-backward, and item 2 gets both. With no pages, or with L false, no action is
        // added and the node is not marked scrollable.
        if (pagesCount == 0 || !viewPager.L) {
            return;
        }
        if (viewPager.x > 0) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
        if (viewPager.x < pagesCount - 1) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        info.setScrollable(true);
    }

    /**
     * Any other action throws IllegalStateException. The target is the current item minus 1 for
     * backward or plus 1 for forward, and it is passed to viewPager.c with true only while L is
     * true.
     */
    public final void performAccessibilityAction(int action, Bundle arguments) {
        if (action != AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD
                && action != AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            throw new IllegalStateException();
        }

        int currentPosition = viewPager.getCurrentItem();
        int destinationPosition = action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD
                ? currentPosition - 1 : currentPosition + 1;
        if (viewPager.L) {
            viewPager.c(destinationPosition, true);
        }
    }

    public final void initEventInfo(AccessibilityEvent event) {
        event.setSource(viewPager);
        // Reports the class name of the older ViewPager widget, not ViewPager2.
        event.setClassName("androidx.viewpager.widget.ViewPager");
    }

    /**
     * Each of the four page action ids goes through z0_2.j and then z0_2.g(viewPager, 0) before
     * any action is re-added with z0_2.k.
     */
    public final void updateAccessibilityActions() {
        z0_2.j(viewPager, android.R.id.accessibilityActionPageLeft);
        z0_2.g(viewPager, 0);
        z0_2.j(viewPager, android.R.id.accessibilityActionPageRight);
        z0_2.g(viewPager, 0);
        z0_2.j(viewPager, android.R.id.accessibilityActionPageUp);
        z0_2.g(viewPager, 0);
        z0_2.j(viewPager, android.R.id.accessibilityActionPageDown);
        z0_2.g(viewPager, 0);

        if (viewPager.getAdapter() == null) return;
        int itemCount = viewPager.getAdapter().f();
        if (itemCount == 0 || !viewPager.L) return;

        if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            // When A.D() returns 1, forward maps to PageLeft and backward to PageRight; otherwise
            // the mapping is the reverse.
            boolean isRtl = viewPager.A.D() == 1;
            int forwardActionId = isRtl ? android.R.id.accessibilityActionPageLeft
                    : android.R.id.accessibilityActionPageRight;
            int backwardActionId = isRtl ? android.R.id.accessibilityActionPageRight
                    : android.R.id.accessibilityActionPageLeft;
            if (viewPager.x < itemCount - 1) {
                z0_2.k(viewPager, new f_2(forwardActionId), forwardAction);
            }
            if (viewPager.x > 0) {
                z0_2.k(viewPager, new f_2(backwardActionId), backwardAction);
            }
        } else {
            // Vertical pagers use PageDown for forward and PageUp for backward, with the same item
            // bounds as the horizontal case.
            if (viewPager.x < itemCount - 1) {
                z0_2.k(viewPager, new f_2(
                        android.R.id.accessibilityActionPageDown), forwardAction);
            }
            if (viewPager.x > 0) {
                z0_2.k(viewPager, new f_2(
                        android.R.id.accessibilityActionPageUp), backwardAction);
            }
        }
    }
}
