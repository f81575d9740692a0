package com.elrivan.bstage.browser.ui.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.gesture.FlingAnimation;
import app.gesture.LockerAdapter;
import app.gesture.ScaleListener;
import app.gesture.TouchListener;
import app.gesture.ZoomGestureListener;
import app.gesture.ZoomListener;

/**
 * An image view that pinch-zooms, double-tap-zooms, drags and flings its image. Zoom 1 fits the
 * whole image in the view, centred; the zoom stays within [minScale, maxScale] (a pinch may
 * overshoot by a quarter and then animates back). TouchListener, ScaleListener and
 * ZoomGestureListener drive it; FlingAnimation and ZoomAnimation move it frame by frame.
 */
public class TouchImageView extends AppCompatImageView {
    public Matrix touchMatrix = new Matrix();
    public float[] matrixValues = new float[9];
    public int viewWidth;
    public int viewHeight;
    public boolean rotationFixEnabled;
    public boolean zoomEnabled = true;
    public float minScale = 1f;
    public float maxScale = 3f;
    public LockerAdapter state = LockerAdapter.NONE;
    public FlingAnimation fling;
    public ZoomListener zoomListener;
    public View.OnTouchListener userTouchListener;
    public GestureDetector.OnDoubleTapListener doubleTapListener;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    private float currentZoom = 1f;
    private float doubleTapScale;
    /** The image's size at zoom 1, in view pixels. */
    private float matchViewWidth;
    private float matchViewHeight;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this, 0));
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        setScaleType(ScaleType.MATRIX);
        super.setOnTouchListener(new TouchListener(this));
        fitImageToView();
    }

    public static void setState(TouchImageView view, LockerAdapter state) {
        view.state = state;
    }

    public static float getImageWidth(TouchImageView view) {
        return view.matchViewWidth * view.currentZoom;
    }

    public static float getImageHeight(TouchImageView view) {
        return view.matchViewHeight * view.currentZoom;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /** The zoom a double tap goes to; 0 means unset, and maxScale is used. */
    public float getDoubleTapScale() {
        return doubleTapScale;
    }

    public void setDoubleTapScale(float scale) {
        doubleTapScale = scale;
    }

    public void setOnTouchImageViewListener(ZoomListener listener) {
        zoomListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    /** The listener runs after the view's own zoom and drag handling. */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        userTouchListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    /** True when the drawable's orientation (landscape or portrait) differs from the view's. */
    public boolean isRotated(Drawable drawable) {
        if (drawable == null) {
            return false;
        }
        return (viewWidth > viewHeight) != (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    /** Back to zoom 1: the whole image fitted in the view and centred. */
    private void fitImageToView() {
        // Runs from the super constructor (src attribute) before the fields are set.
        if (touchMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        currentZoom = 1f;
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            matchViewWidth = 0f;
            matchViewHeight = 0f;
            touchMatrix.reset();
            setImageMatrix(touchMatrix);
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        float scale = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        matchViewWidth = scale * drawableWidth;
        matchViewHeight = scale * drawableHeight;
        touchMatrix.setScale(scale, scale);
        touchMatrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
        setImageMatrix(touchMatrix);
    }

    /**
     * Multiplies the zoom by deltaScale around (focusX, focusY), clamped to [minScale, maxScale],
     * or to a quarter beyond them when stretchImageToSuper (a pinch in progress).
     */
    public void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float lower = stretchImageToSuper ? minScale * 0.75f : minScale;
        float upper = stretchImageToSuper ? maxScale * 1.25f : maxScale;
        float previousZoom = currentZoom;
        currentZoom = (float) (currentZoom * deltaScale);
        if (currentZoom > upper) {
            currentZoom = upper;
            deltaScale = upper / previousZoom;
        } else if (currentZoom < lower) {
            currentZoom = lower;
            deltaScale = lower / previousZoom;
        }
        touchMatrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixScaleTranslation();
    }

    /** Keeps the image from being dragged past its edges. */
    public void fixTranslation() {
        touchMatrix.getValues(matrixValues);
        float fixX = fixTrans(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth(this));
        float fixY = fixTrans(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight(this));
        if (fixX != 0f || fixY != 0f) {
            touchMatrix.postTranslate(fixX, fixY);
        }
    }

    /** As fixTranslation, and centres the image on each axis where it is smaller than the view. */
    public void fixScaleTranslation() {
        fixTranslation();
        touchMatrix.getValues(matrixValues);
        if (getImageWidth(this) < viewWidth) {
            matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth(this)) / 2;
        }
        if (getImageHeight(this) < viewHeight) {
            matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight(this)) / 2;
        }
        touchMatrix.setValues(matrixValues);
    }

    private static float fixTrans(float trans, float viewSize, float contentSize) {
        float min;
        float max;
        if (contentSize <= viewSize) {
            min = 0f;
            max = viewSize - contentSize;
        } else {
            min = viewSize - contentSize;
            max = 0f;
        }
        if (trans < min) {
            return min - trans;
        }
        if (trans > max) {
            return max - trans;
        }
        return 0f;
    }

    /** A point of the view in the drawable's own pixels, optionally clipped to the drawable. */
    public PointF touchToBitmapCoords(float x, float y, boolean clipToBitmap) {
        Drawable drawable = getDrawable();
        if (drawable == null || getImageWidth(this) == 0f || getImageHeight(this) == 0f) {
            return new PointF(x, y);
        }
        touchMatrix.getValues(matrixValues);
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float bitmapX = (x - matrixValues[Matrix.MTRANS_X]) * width / getImageWidth(this);
        float bitmapY = (y - matrixValues[Matrix.MTRANS_Y]) * height / getImageHeight(this);
        if (clipToBitmap) {
            bitmapX = Math.min(Math.max(bitmapX, 0f), width);
            bitmapY = Math.min(Math.max(bitmapY, 0f), height);
        }
        return new PointF(bitmapX, bitmapY);
    }

    /** The inverse of touchToBitmapCoords: where a drawable pixel sits in the view. */
    public PointF bitmapToTouchCoords(float bitmapX, float bitmapY) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new PointF(bitmapX, bitmapY);
        }
        touchMatrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X] + getImageWidth(this) * (bitmapX / drawable.getIntrinsicWidth());
        float y = matrixValues[Matrix.MTRANS_Y] + getImageHeight(this) * (bitmapY / drawable.getIntrinsicHeight());
        return new PointF(x, y);
    }

    /** A zoomed image keeps horizontal drags (from a pager) until it reaches its edge. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        touchMatrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        float imageWidth = getImageWidth(this);
        if (imageWidth <= viewWidth) {
            return false;
        }
        if (direction < 0) {
            return x < -1f;
        }
        return Math.abs(x) + viewWidth + 1 < imageWidth;
    }
}
