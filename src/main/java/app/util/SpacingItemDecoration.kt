/*
 * Draws a filled rectangle lineHeight tall in lineColor under attached RecyclerView children,
 * inset horizontally by the parent's padding plus padding.
 */
package app.util

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val lineHeight: Float, val padding: Float, lineColor: Int) : RecyclerView.ItemDecoration() {
    val paint: Paint = Paint()
    init {
        paint.color = lineColor
    }

    // Draws a line below every child except the last one
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingStart + padding
        val right = parent.width - parent.paddingEnd - padding


        // With zero or one attached child the range is empty and nothing is drawn.
        for(i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // A child bottom of 200 with margin 8 and lineHeight 2 gives a line from 208 to 210.
            val top = child.bottom + params.bottomMargin
            val bottom = top + lineHeight

            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
        }
    }
}
