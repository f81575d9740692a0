/*
 * A Lottie view that draws its animation mirrored left to right.
 */
package com.elrivan.bstage.browser.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

class MirrorLottieAnimationView(
    context: Context, attrs: AttributeSet?
) : LottieAnimationView(context, attrs, 0) {

    override fun onDraw(canvas: Canvas) {
        // Draw the animation flipped horizontally
        canvas.translate(width.toFloat(), 0f)
        // Combined with the translate by the width, each x maps to width - x, so the content stays
        // inside the view's bounds.
        canvas.scale(-1f, 1f)
        super.onDraw(canvas)
    }
}
