package app.home;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes the list's touch events to a gesture detector without keeping them for itself.
 */
public final class GestureTouchListener implements androidx.recyclerview.widget.q1_2 {
    public final GestureDetector gestureDetector;
    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final void e(boolean disallowIntercept) { }

    @Override
    public final void a(RecyclerView rv, MotionEvent e) {
        com.google.gson.internal.a_2.n(rv, "rv");
        com.google.gson.internal.a_2.n(e, "e");
    }

    @Override
    public final boolean c(RecyclerView rv, MotionEvent e) {
        com.google.gson.internal.a_2.n(rv, "rv");
        com.google.gson.internal.a_2.n(e, "e");
        // Every event reaches the detector, and false is returned every time.
        this.gestureDetector.onTouchEvent(e);
        return false;
    }
}
