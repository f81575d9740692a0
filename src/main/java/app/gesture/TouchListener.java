/*
 * Handles touches for two unrelated cases. For a TouchImageView it first feeds each event to the
 * view's scale and gesture detectors. Then, only in the NONE, DRAG or FLING state, it runs its own
 * drag logic: a down stops any running fling and starts DRAG, a move pans the touch matrix by the
 * finger's delta, and an up ends the drag. After that it applies the matrix, forwards the event to
 * the user's listener and reports the zoom. For a Balloon it dismisses the balloon on a touch
 * outside it.
 */
package app.gesture;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;


import com.elrivan.bstage.browser.ui.image.TouchImageView;
import com.skydoves.balloon.Balloon;

/** Touch handling for the zoomable image (kind 0) and for outside touches of a balloon (kind 1). */
public final class TouchListener implements View.OnTouchListener {
    /**
     * Set by the constructor chosen: 0 for a TouchImageView, 1 for a Balloon; owner and extra
     * change meaning with it.
     */
    public final int kind;
    public final Object owner;
    /**
     * For kind 0, a PointF holding the previous touch position between events; for kind 1, the
     * Balloon itself.
     */
    public final Object extra;

    public TouchListener(TouchImageView touchImageView) {
        this.kind = 0;
        this.owner = touchImageView;
        this.extra = new PointF();
    }

    public TouchListener(Balloon balloon) {
        this.kind = 1;
        this.extra = balloon;
        this.owner = null;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = true;
        switch (this.kind) {
            case 0:
                TouchImageView touchImageView = (TouchImageView) this.owner;
                // With no drawable the listener returns false, so the view's own onTouchEvent
                // handles the event.
                if (touchImageView.getDrawable() == null) {
                    TouchImageView.setState(touchImageView, LockerAdapter.NONE);
                    handled = false;
                } else {
                    if (touchImageView.zoomEnabled) {
                        // The scale detector runs first so ScaleListener can switch the state to
                        // ZOOM before the state check below, which then skips dragging during a
                        // pinch.
                        ScaleGestureDetector scaleGestureDetector = touchImageView.scaleDetector;
                        scaleGestureDetector.onTouchEvent(motionEvent);
                    }
                    GestureDetector gestureDetector = touchImageView.gestureDetector;
                    gestureDetector.onTouchEvent(motionEvent);
                    PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
                    Matrix matrix = touchImageView.touchMatrix;
                    if (touchImageView.state == LockerAdapter.NONE || touchImageView.state == LockerAdapter.DRAG || touchImageView.state == LockerAdapter.FLING) {
                        // Raw getAction() values: 0 down, 1 up, 2 move, 6 pointer-up.
                        // Pointer-index bits are not masked, so 6 matches only when the pointer at
                        // index 0 lifts.
                        int action = motionEvent.getAction();
                        Object lastPoint = this.extra;
                        if (action != 0) {
                            if (action != 1) {
                                if (action != 2) {
                                    if (action == 6) {
                                        TouchImageView.setState(touchImageView, LockerAdapter.NONE);
                                    }
                                } else if (touchImageView.state == LockerAdapter.DRAG) {
                                    // Example: last point (50, 50) and current point (62, 45) give
                                    // delta (12, -5). If the image is no wider than the view, only
                                    // the vertical move of -5 is applied.
                                    float deltaX = pointF.x - ((PointF) lastPoint).x;
                                    float deltaY = pointF.y - ((PointF) lastPoint).y;
                                    float viewWidth = touchImageView.viewWidth;
                                    float translateX = deltaX;
                                    // no horizontal drag while the image fits the view
                                    if (TouchImageView.getImageWidth(touchImageView) <= viewWidth) {
                                        translateX = 0.0f;
                                    }
                                    float viewHeight = touchImageView.viewHeight;
                                    float translateY = deltaY;
                                    if (TouchImageView.getImageHeight(touchImageView) <= viewHeight) {
                                        translateY = 0.0f;
                                    }
                                    matrix.postTranslate(translateX, translateY);
                                    // The stored point is updated after each move, so the next
                                    // move measures from here, not from the down position.
                                    touchImageView.fixTranslation();
                                    ((PointF) lastPoint).set(pointF.x, pointF.y);
                                }
                            } else {
                                TouchImageView.setState(touchImageView, LockerAdapter.NONE);
                            }
                        } else {
                            ((PointF) lastPoint).set(pointF);
                            FlingAnimation flingAnimation = touchImageView.fling;
                            if (flingAnimation != null && flingAnimation.scroller != null) {
                                TouchImageView.setState(flingAnimation.view, LockerAdapter.NONE);
                                OverScroller scroller = flingAnimation.scroller;
                                scroller.forceFinished(true);
                            }
                            TouchImageView.setState(touchImageView, LockerAdapter.DRAG);
                        }
                    }
                    // The matrix is applied on every event that has a drawable, including pinch
                    // events, so scale changes show up immediately.
                    touchImageView.setImageMatrix(matrix);
                    View.OnTouchListener onTouchListener = touchImageView.userTouchListener;
                    if (onTouchListener != null) {
                        // The user's listener sees the event after internal handling, and its
                        // return value is ignored.
                        onTouchListener.onTouch(view, motionEvent);
                    }
                    ZoomListener chatType = touchImageView.zoomListener;
                    if (chatType != null) {
                        float currentZoom = touchImageView.getCurrentZoom();
                        chatType.onMove(currentZoom);
                    }
                }
                return handled;
            default:
                // action 4 is ACTION_OUTSIDE
                if (motionEvent.getAction() == 4) {
                    Balloon balloon = (Balloon) this.extra;
                    balloon.dismiss();
                    android.support.v4.media.d_2.y(this.owner);
                } else {
                    handled = false;
                }
                return handled;
        }
    }
}
