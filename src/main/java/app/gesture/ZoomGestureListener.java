/*
 * Turns gestures found by a GestureDetector into actions on a TouchImageView. Single taps, double
 * taps and double-tap events go first to the view's doubleTapListener when one is set. A long
 * press triggers the view's long click. A fling stops any running FlingAnimation and starts a new
 * one that is stored on the view. When zoom is enabled and the view is idle, a double tap starts a
 * ZoomAnimation that switches between the minimum scale and a target scale.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;


import com.elrivan.bstage.browser.ui.image.TouchImageView;
import com.google.gson.internal.a_2;

public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TouchImageView view;

    public ZoomGestureListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        a_2.n(e, "e");
        GestureDetector.OnDoubleTapListener onAllowReleaseListener = this.view.doubleTapListener;
        // Without a listener, a confirmed single tap becomes a normal click on the view.
        return onAllowReleaseListener != null ? onAllowReleaseListener.onSingleTapConfirmed(e) : this.view.performClick();
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        a_2.n(e, "e");
        this.view.performLongClick();
    }

    @Override
    public final boolean onFling(MotionEvent e1,
                                 MotionEvent e2,
                                 float velocityX,
                                 float velocityY) {
        a_2.n(e2, "e2");
        FlingAnimation flingAnimation = this.view.fling;
        if (flingAnimation != null) {
            // A fling that is still live is stopped: the view state is reset and the scroller is
            // forced to finish. The old runnable then sees a finished scroller on its next frame
            // and ends.
            if (flingAnimation.scroller != null) {
                TouchImageView state = flingAnimation.view;
                TouchImageView.setState(state, LockerAdapter.NONE);
                OverScroller scroller = flingAnimation.scroller;
                a_2.k(scroller);
                scroller.forceFinished(true);
            }
        }
        // Velocities are truncated to whole pixels per second before the new fling starts.
        FlingAnimation flingAnimation2 = new FlingAnimation(this.view, (int) velocityX, (int) velocityY);
        this.view.postOnAnimation(flingAnimation2);
        // Kept on the view so the next fling can find and stop this one.
        this.view.fling = flingAnimation2;
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        a_2.n(e, "e");
        if (this.view.zoomEnabled) {
            GestureDetector.OnDoubleTapListener onAllowReleaseListener = this.view.doubleTapListener;
            boolean consumed = onAllowReleaseListener != null ? onAllowReleaseListener.onDoubleTap(e) : false;
            TouchImageView state = this.view;
            // No zoom animation starts while the view is flinging or already animating; then the
            // listener's own answer is returned.
            if (state.state == LockerAdapter.NONE) {
                // A double-tap scale of 0 means the view's maxScale is used as the target.
                boolean b = state.getDoubleTapScale() == 0.0f;
                float targetZoom = b ? this.view.maxScale : this.view.getDoubleTapScale();
                float zoom = this.view.getCurrentZoom();
                float zoom2 = this.view.minScale;
                // Exact float comparison: only a zoom exactly at minScale zooms in. Example: with
                // minScale 1 and maxScale 3, a zoom of 1 animates to 3, while a zoom of 2.2
                // animates back to 1.
                boolean b2 = zoom == zoom2;
                zoom2 = b2 ? targetZoom : zoom2;
                TouchImageView touchImageView = this.view;
                ZoomAnimation zoomAnimation = new ZoomAnimation(touchImageView, zoom2, e.getX(), e.getY(), false);
                state.postOnAnimation(zoomAnimation);
                consumed = true;
            }
            return consumed;
        }
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        a_2.n(e, "e");
        GestureDetector.OnDoubleTapListener onAllowReleaseListener = this.view.doubleTapListener;
        return onAllowReleaseListener != null ? onAllowReleaseListener.onDoubleTapEvent(e) : false;
    }
}
