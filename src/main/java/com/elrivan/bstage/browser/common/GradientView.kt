package com.elrivan.bstage.browser.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * A shade over content: clear at the top, darkening towards the bottom, or from the start colour
 * to the end colour once they are set (an ask card's gradient).
 */
class GradientView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint()
    private var startColor = Color.TRANSPARENT
    private var endColor = Color.argb(128, 0, 0, 0)

    fun setStart(color: Int) {
        startColor = color
        updateShader(height)
    }

    fun setEnd(color: Int) {
        endColor = color
        updateShader(height)
    }

    private fun updateShader(h: Int) {
        paint.shader = LinearGradient(0f, 0f, 0f, h.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader(h)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
