/*
 * Immutable snapshot of an image's translation, zoom and ImageView scale type, all set once by the
 * constructor.
 */
package app.gesture;

import android.widget.ImageView;

public final class ScaleSettings {
    public final float translateX;
    public final float translateY;
    public final float zoom;
    public final ImageView.ScaleType scaleType;

    public ScaleSettings(float translateX, float translateY, float zoom, ImageView.ScaleType scaleType) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.zoom = zoom;
        this.scaleType = scaleType;
    }
}
