/*
 * Applies pinch gestures either to a TouchImageView, zooming the image around the pinch focus, or
 * to a CropOverlayView, replacing the crop window with the box spanned by the two fingers. The
 * ScaleGestureDetector calls onScaleBegin, then onScale once per move, then onScaleEnd. For
 * images, onScaleBegin puts the view into ZOOM, which stops TouchListener's drag handling. Each
 * onScale step scales the image and reports the new zoom. onScaleEnd returns the view to NONE and,
 * if the zoom overshot a limit, posts an animation back to it. For crop overlays, only onScale
 * does work.
 */
package app.gesture;

import android.graphics.RectF;
import android.view.ScaleGestureDetector;
import android.view.View;


import com.elrivan.bstage.browser.ui.image.TouchImageView;
import com.canhub.cropper.CropOverlayView;


/** Pinch handling for the zoomable image (kind 0) and the crop overlay (other kinds). */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /**
     * 0 means view must be a TouchImageView and any other value means a CropOverlayView; a
     * mismatch makes the casts below throw ClassCastException.
     */
    public final int kind;
    public final View view;

    public ScaleListener(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        switch (this.kind) {
            case 0:
                TouchImageView touchImageView = (TouchImageView) this.view;
                // getScaleFactor is the span ratio since the previous handled event, so successive
                // calls multiply the zoom step by step rather than setting it outright.
                touchImageView.scaleImage(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY(), true);
                // The zoom listener hears the zoom after every step, not only when the pinch ends.
                ZoomListener chatType = touchImageView.zoomListener;
                if (chatType != null) {
                    float currentZoom = touchImageView.getCurrentZoom();
                    chatType.onMove(currentZoom);
                }
                return true;
            default:
                CropOverlayView cropOverlayView = (CropOverlayView) this.view;
                RectF rect = cropOverlayView.getCropWindowRect();
                float focusX = scaleGestureDetector.getFocusX();
                float focusY = scaleGestureDetector.getFocusY();
                // The new window comes straight from finger positions, not from scaling the old
                // one; rect is reused only as a container. Example: focus (100, 200) with spans 60
                // and 40 gives left 70, right 130, top 180, bottom 220.
                float halfSpanY = scaleGestureDetector.getCurrentSpanY() / 2;
                float halfSpanX = scaleGestureDetector.getCurrentSpanX() / 2;
                float top = focusY - halfSpanY;
                float left = focusX - halfSpanX;
                float right = focusX + halfSpanX;
                float bottom = focusY + halfSpanY;
                // only apply the new window if it stays inside the overlay
                if (left < right && top <= bottom && left >= 0.0f) {
                    if (right <= cropOverlayView.getWidth() && top >= 0.0f && bottom <= cropOverlayView.getHeight()) {
                        rect.set(left, top, right, bottom);
                        cropOverlayView.setCropWindowRect(rect);
                        cropOverlayView.invalidate();
                    }
                }
                // Returning true even when the window was rejected tells the detector the event
                // was handled, so movement is not accumulated for the next call.
                return true;
        }
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        switch (this.kind) {
            case 0:
                // ZOOM is outside the NONE/DRAG/FLING set that TouchListener checks, so dragging
                // is ignored while pinching.
                TouchImageView.setState((TouchImageView) this.view, LockerAdapter.ZOOM);
                return true;
            default:
                // Crop overlays keep the default, which returns true so the gesture goes on.
                return super.onScaleBegin(scaleGestureDetector);
        }
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        switch (this.kind) {
            case 0:
                super.onScaleEnd(scaleGestureDetector);
                TouchImageView touchImageView = (TouchImageView) this.view;
                // Back to NONE so TouchListener's drag handling works again on the next touch.
                TouchImageView.setState(touchImageView, LockerAdapter.NONE);
                float currentZoom = touchImageView.getCurrentZoom();
                float targetZoom = touchImageView.maxScale;
                boolean animate = true;
                // animate back into [minScale, maxScale] when the pinch went past a limit
                if (!(touchImageView.getCurrentZoom() > targetZoom)) {
                    targetZoom = touchImageView.minScale;
                    if (!(touchImageView.getCurrentZoom() < targetZoom)) {
                        animate = false;
                        targetZoom = currentZoom;
                    }
                }
                if (animate) {
                    // The animation is anchored at the view's centre rather than at the last pinch
                    // focus.
                    touchImageView.postOnAnimation(new ZoomAnimation(touchImageView, targetZoom, touchImageView.viewWidth / 2, touchImageView.viewHeight / 2, true));
                    return;
                }
                return;
            default:
                super.onScaleEnd(scaleGestureDetector);
                return;
        }
    }
}
