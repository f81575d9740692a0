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
 * A vertical gradient from [start] at the top to [end] at the bottom; by default a shade over
 * content, clear at the top and darkening towards the bottom (ask cards set their own colours).
 */
class GradientView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint()

    var start: Int = Color.TRANSPARENT
        set(value) { field = value; updateShader() }

    var end: Int = Color.argb(128, 0, 0, 0)
        set(value) { field = value; updateShader() }

    private fun updateShader() {
        paint.shader = LinearGradient(0f, 0f, 0f, height.toFloat(), start, end, Shader.TileMode.CLAMP)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
