/*
 * An ImageSpan that centers its drawable vertically on the middle of the text's ascent-to-descent
 * band. getSize widens the line metrics so the drawable fits around that middle, and draw moves
 * the canvas so the drawable's midpoint lands on the same point.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int descent = fontMetricsInt.descent;
        // Center the drawable on the vertical middle of the text.
        canvas.translate(x, y + descent - (descent - fontMetricsInt.ascent) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();
            int descent = paintFm.descent;
            int ascent = paintFm.ascent;
            int drawableHeight = rect.bottom - rect.top;
            int center = (descent - ascent) / 2 + ascent;
            int halfHeight = drawableHeight / 2;
            // The center is measured from the baseline. With ascent -20, descent 6 and a 30 px
            // drawable, the center is -7, ascent and top become -22, and descent and bottom become
            // 8.
            fm.top = fm.ascent = center - halfHeight;
            fm.descent = fm.bottom = center + halfHeight;
        }
        // The width reported is the bounds' right edge, which equals the drawable's width when its
        // bounds start at x 0.
        return rect.right;
    }

    protected CenteredImageSpan() {
        super((Bitmap) null);
    }

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }
}
