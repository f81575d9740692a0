/*
 * A replacement span that draws its text on a coloured background. The background is a rounded
 * rectangle when a corner radius is given, or a circle when the radius is null. getSize reserves
 * the text width plus horizontal padding on both sides. draw centers the background in the line's
 * top-to-bottom band, then paints the text in its own colour. Both methods set the paint's text
 * size first, so measuring and drawing use the same size.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;

public final class PillSpan extends ReplacementSpan implements LineHeightSpan {
    public final int backgroundColor;
    public final Float cornerRadius;
    public final int horizontalPadding;
    public final int textColor;
    public final float textSize;
    public final int verticalPadding;

    /**
     * Arguments in order: background colour, text colour, text size in pixels, horizontal padding,
     * vertical padding, and an optional corner radius.
     */
    public PillSpan(int i, int i2, float f, int i3, int i4, Float f2) {
        this.backgroundColor = i;
        this.textColor = i2;
        this.textSize = f;
        this.horizontalPadding = i3;
        this.verticalPadding = i4;
        this.cornerRadius = f2;
    }

    @Override
    public final void chooseHeight(CharSequence charSequence, int start, int end, int spanStartV, int lineHeight, Paint.FontMetricsInt fontMetricsInt) {
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(this.backgroundColor);
        paint.setTextSize(this.textSize);
        float length = paint.measureText(charSequence, start, end);
        // The circle's diameter equals the pill height: the font's ascent-to-descent height plus
        // vertical padding above and below.
        float circleDiameter = (paint.getFontMetrics().descent - paint.getFontMetrics().ascent) + ((float) (this.verticalPadding * 2));
        float pillHeight = (paint.getFontMetrics().descent - paint.getFontMetrics().ascent) + ((float) (this.verticalPadding * 2));
        // Half of the space left between the pill and the line height.
        float inset = (((float) (bottom - top)) - pillHeight) / 2.0f;
        int padding = this.horizontalPadding;
        Float radius = this.cornerRadius;
        if (radius != null) {
            // The rectangle covers exactly the width reserved by getSize and runs from top plus
            // inset to bottom minus inset.
            canvas.drawRoundRect(new RectF(x, ((float) top) + inset, length + x + ((float) (padding * 2)), ((float) bottom) - inset), radius.floatValue(), radius.floatValue(), paint);
        } else {
            // The circle is centered on the reserved width and the line's middle; its radius comes
            // from the pill height, not the width.
            canvas.drawCircle(((length + ((float) (padding * 2))) / 2.0f) + x, (float) (top + ((bottom - top) / 2)), circleDiameter / 2.0f, paint);
        }
        paint.setColor(this.textColor);
        // The baseline is raised by half the inset plus the vertical padding; with y 30, inset 6
        // and padding 4, the text is drawn at 23.
        canvas.drawText(charSequence, start, end, x + ((float) this.horizontalPadding), (((float) y) - (inset / 2.0f)) - ((float) this.verticalPadding), paint);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        paint.setTextSize(this.textSize);
        // For example, text 50 px wide with 8 px horizontal padding reserves 66 px.
        return (int) (paint.measureText(charSequence, start, end) + ((float) this.horizontalPadding) + ((float) this.horizontalPadding));
    }
}
