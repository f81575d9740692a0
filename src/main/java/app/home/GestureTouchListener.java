/*
 * Feeds every touch event that the RecyclerView offers for interception into the gesture detector,
 * and always returns false. The detector therefore watches gestures while the list and its rows
 * still receive and handle every touch. Because interception is never claimed, onTouchEvent is not
 * called with events here, and requests to disallow interception are ignored.
 */
package app.home;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class GestureTouchListener implements RecyclerView.OnItemTouchListener {
    public final GestureDetector gestureDetector;
    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
        com.google.gson.internal.a_2.n(rv, "rv");
        com.google.gson.internal.a_2.n(e, "e");
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        com.google.gson.internal.a_2.n(rv, "rv");
        com.google.gson.internal.a_2.n(e, "e");
        this.gestureDetector.onTouchEvent(e);
        return false;
    }
}
