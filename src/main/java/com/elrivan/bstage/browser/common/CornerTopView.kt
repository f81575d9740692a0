/*
 * A frame that clips everything its children draw to a rectangle with rounded top corners.
 * onSizeChanged rebuilds the clip path for the new size. dispatchDraw applies the path between a
 * save and a restore, so the clip does not outlive the children's drawing.
 */
package com.elrivan.bstage.browser.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

class CornerTopView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    // 16dp, rounded to whole pixels
    private val cornerRadius: Float =
        (context.resources.displayMetrics.density * 16.0 + 0.5).toInt().toFloat()
    private val clipPath = Path()

    override fun dispatchDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val roundedRect = RectF()
        // The radii array holds x/y pairs clockwise from top-left, so its first four values round
        // the top corners and the zeros keep the bottom square. For example, at density 2.625 the
        // radius is (42.0 + 0.5) truncated, which gives 42 px.
        clipPath.reset()
        roundedRect.set(0f, 0f, w.toFloat(), h.toFloat())
        // Round only the top-left and top-right corners
        clipPath.addRoundRect(
            RectF(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
            ),
            floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                0f,
                0f,
                0f,
                0f
            ),
            Path.Direction.CW
        )

        clipPath.close()
    }
}
