/*
 * Animates a TouchImageView's zoom to a target scale over 500 ms. The constructor sets the view
 * state to ANIMATE_ZOOM, records the start zoom, converts the touch focus into bitmap coordinates
 * and notes where that bitmap point sits on screen. Each run call scales toward the zoom for this
 * point of the interpolation. It then translates the matrix so the focus lands at a screen point
 * computed by PathBuilder.interpolate from the view centre and that starting point. It reposts
 * itself until the interpolation reaches 1, then sets the state back to NONE; it also does so at
 * once if the drawable is gone.
 */
package app.gesture;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;


import com.elrivan.bstage.browser.ui.image.TouchImageView;
import com.google.gson.internal.a_2;

import app.text.PathBuilder;

public final class ZoomAnimation implements Runnable {

    public final TouchImageView view;

    public final AccelerateDecelerateInterpolator interpolator;

    public final long startTime;

    public final float startZoom;

    public final float targetZoom;

    public final boolean fixScale;

    public final PointF startPoint;

    /**
     * Uses integer division, so an odd view width of 1081 gives a centre x of 540.
     */
    public final PointF centerPoint;

    /**
     * Stored in bitmap coordinates, not touch coordinates, so the same image point is tracked as
     * the scale changes.
     */
    public final float focusX;

    public final float focusY;

    public ZoomAnimation(TouchImageView view,
                         float targetZoom,
                         float focusX,
                         float focusY,
                         boolean fixScale) {
        this.view = view;
        this.interpolator = new AccelerateDecelerateInterpolator();
        TouchImageView.setState(view, LockerAdapter.ANIMATE_ZOOM);
        this.startTime = System.currentTimeMillis();
        this.startZoom = view.getCurrentZoom();
        this.targetZoom = targetZoom;
        this.fixScale = fixScale;
        PointF userTouchPosition = view.touchToBitmapCoords(focusX, focusY, false);
        this.focusX = userTouchPosition.x;
        this.focusY = userTouchPosition.y;
        this.startPoint = view.bitmapToTouchCoords(this.focusX, this.focusY);
        this.centerPoint = new PointF((float) (view.viewWidth / 2), (float) (view.viewHeight / 2));
    }

    @Override
    public final void run() {
        TouchImageView imageView = this.view;
        if (imageView.getDrawable() == null) {
            TouchImageView.setState(imageView, LockerAdapter.NONE);
            return;
        }
        // Example: 250 ms elapsed gives t = 0.5; after 600 ms t is clamped to 1, so the
        // interpolator returns its end value.
        float t = ((float) (System.currentTimeMillis() - this.startTime)) / 500;
        float zoomInterpolation = interpolator.getInterpolation(Math.min(1.0f, t));
        float startZoom = this.startZoom;
        // scaleImage takes a ratio, not an absolute zoom. Example: start 1, target 3 and
        // interpolation 0.5 give a wanted zoom of 2; with a current zoom of 1.5 the ratio passed
        // is about 1.333.
        this.view.scaleImage(((double) zoomInterpolation * (this.targetZoom - startZoom) + startZoom) / this.view.getCurrentZoom(), this.focusX, this.focusY, this.fixScale);
        TouchImageView owner = this.view;
        PointF startPoint = this.startPoint;
        float x = PathBuilder.interpolate(this.centerPoint.x, startPoint.x, zoomInterpolation, startPoint.x);
        float y = PathBuilder.interpolate(this.centerPoint.y, startPoint.y, zoomInterpolation, startPoint.y);
        // Screen position of the focus point after this frame's scaling; the translation below
        // moves it onto the computed (x, y).
        PointF zoomPoint = owner.bitmapToTouchCoords(this.focusX, this.focusY);
        Matrix matrix = owner.touchMatrix;
        a_2.k(matrix);
        matrix.postTranslate(x - zoomPoint.x, y - zoomPoint.y);
        owner.fixScaleTranslation();
        owner.setImageMatrix(owner.touchMatrix);
        ZoomListener zoom = this.view.zoomListener;
        if (zoom != null) {
            a_2.k(zoom);
            zoom.onMove(this.view.getCurrentZoom());
        }
        // The animation stops only once the interpolation reaches 1.0.
        if (zoomInterpolation < 1.0f) {
            this.view.postOnAnimation(this);
        } else {
            TouchImageView.setState(this.view, LockerAdapter.NONE);
        }
    }
}
