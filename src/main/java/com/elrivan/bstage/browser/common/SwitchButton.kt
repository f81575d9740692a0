package com.elrivan.bstage.browser.common

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import app.util.AnimEndListener
import app.util.ImageRequestState
import app.util.SwitchColorAnimator

/**
 * An on/off switch: a rounded track whose colour follows the state and a round thumb that slides
 * between the ends. A click toggles it with an animation (SwitchColorAnimator moves the thumb and
 * blends the colours, AnimEndListener flips checked at the end and tells the listener).
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), Checkable {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(view: SwitchButton, isChecked: Boolean)
    }

    // Values of animateState. SwitchColorAnimator reads the same values as currentState with its
    // own names: stateOn (settle), stateOff (reset), stateTransition (pending) and stateDragging
    // (toggle).
    @JvmField val statePending = 1
    @JvmField val stateActive = 2
    @JvmField val stateResetting = 3
    @JvmField val stateSettling = 4
    @JvmField val stateToggling = 5
    @JvmField val stateOn = stateSettling
    @JvmField val stateOff = stateResetting
    @JvmField val stateTransition = statePending
    @JvmField val stateDragging = stateToggling

    @JvmField var animateState = 0
    val currentState: Int
        get() = animateState

    @JvmField var checked = false
    @JvmField val argbEvaluator = ArgbEvaluator()
    @JvmField var currentPos: ImageRequestState? = ImageRequestState()
    @JvmField var fromPos: ImageRequestState? = ImageRequestState()
    @JvmField var toPos: ImageRequestState? = ImageRequestState()
    @JvmField var requestState: ImageRequestState? = currentPos

    /** Thumb centre x at the off and on ends. */
    @JvmField var minX = 0f
    @JvmField var maxX = 0f
    @JvmField var maxRotation = 0f
    @JvmField var extent = 0f
    @JvmField var colorFrom = Color.parseColor("#DDDDDD")
    @JvmField var colorTo = Color.parseColor("#4CAF50")
    @JvmField var colorAlt = Color.WHITE

    @JvmField var animator: ValueAnimator? = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 250
        addUpdateListener(SwitchColorAnimator(this@SwitchButton))
        addListener(AnimEndListener(this@SwitchButton, 0))
    }

    private var listener: OnCheckedChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val density = resources.displayMetrics.density

    init {
        isClickable = true
        setOnClickListener { toggle() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((52 * density).toInt(), widthMeasureSpec),
            resolveSize((32 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        maxRotation = h / 2f
        extent = maxRotation
        minX = h / 2f
        maxX = w - h / 2f
        showState(checked)
    }

    /** The drawing state of a resting switch. */
    private fun stateOf(on: Boolean, state: ImageRequestState) {
        state.startX = if (on) colorTo else colorFrom
        state.startY = if (on) colorAlt else 0
        state.rotation = if (on) maxRotation else 0f
        state.scale = if (on) maxX else minX
    }

    private fun showState(on: Boolean) {
        currentPos?.let { stateOf(on, it) }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val state = currentPos ?: return
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = state.startX
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(state.scale, radius, radius - 2 * density, paint)
    }

    override fun isChecked(): Boolean = checked

    /** Shows the new state at once, without animation or a listener call. */
    override fun setChecked(checked: Boolean) {
        animator?.cancel()
        animateState = 0
        this.checked = checked
        showState(checked)
    }

    override fun toggle() {
        val current = currentPos ?: return
        if (animateState != 0) return
        fromPos?.copyFrom(current)
        toPos?.let { stateOf(!checked, it) }
        animateState = stateToggling
        animator?.start()
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    fun notifyCheckedChanged() {
        listener?.onCheckedChanged(this, checked)
    }

    /** The track colour when checked. */
    fun setThemeColor(color: Int) {
        colorTo = color
        showState(checked)
    }

    fun setCompoundColor(color: Int) = setThemeColor(color)

    companion object {
        @JvmStatic
        fun applyColor(button: SwitchButton, color: Int) = button.setThemeColor(color)

        @JvmStatic
        fun setColor(button: SwitchButton, color: Int) = button.setThemeColor(color)
    }
}
