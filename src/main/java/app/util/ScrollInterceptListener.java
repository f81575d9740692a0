/*
 * Decides, during each scroll, whether the RecyclerView's parent may intercept touches. Mostly
 * horizontal motion keeps the gesture in the list, and clear vertical motion hands it back to the
 * parent.
 */
package app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollInterceptListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerView recyclerView;

    public final int slop = 10;

    public ScrollInterceptListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // The parent is blocked on touch down so the first moves reach the list before the
        // direction is known.
        this.recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onDown(motionEvent);
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        // f and f2 are the x and y distances moved since the previous scroll callback.
        if (Math.abs(f) > Math.abs(f2)) {
            this.recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (Math.abs(f2) > ((float) this.slop)) {
            this.recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onScroll(motionEvent, motionEvent2, f, f2);
    }
}
