/*
 * A checkable frame that works like a radio option. It inflates CheckBaseBinding into itself and
 * toggles on click while clickEnabled is true. On every setChecked it shows or hides the check
 * image, sets the container's activated flag, and then reports the new value to
 * onCheckChangeCallback. setClickEnable turns off both the toggle and the view's clickability. On
 * release, the touch listener sends a cancelled copy of the event to the container.
 */
package com.elrivan.bstage.browser.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.Checkable
import android.widget.FrameLayout
import app.binding.CheckBaseBinding
import app.callback.BooleanCallback

class BmfCheckRadio(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, defaultState), Checkable {

    /**
     * Invoked after the views are updated on every setChecked call, including calls that don't
     * change the value; its return value is ignored.
     */
    var onCheckChangeCallback: ((Boolean) -> Any?)? = null

    companion object {
         private val defaultState: Int = 0
    }

    var binding: CheckBaseBinding? = null

    private var checked: Boolean = false
    private val textColor: Int = Color.parseColor("#654BFF")
    /**
     * Read by the click listener. Setting it directly leaves isClickable as it is, unlike
     * setClickEnable, which changes both.
     */
    var clickEnabled: Boolean = true

    init {
        isClickable = true
        setOnClickListener {
            if (clickEnabled) {
                toggle()
            }
        }

        val layoutInflater = LayoutInflater.from(context)
        val bindingJava = CheckBaseBinding.inflate(layoutInflater, this, true)
        binding = bindingJava

        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val cancelEvent = MotionEvent.obtain(event)
                cancelEvent.action = MotionEvent.ACTION_CANCEL
                binding?.container?.dispatchTouchEvent(cancelEvent)
                cancelEvent.recycle()
            }
            false
        }
    }

    override fun isChecked(): Boolean = checked

    fun setClickEnable(value: Boolean) {
        clickEnabled = value
        isClickable = value

    }

    override fun toggle() = setChecked(!checked)

    override fun setChecked(checked: Boolean) {
        this.checked = checked

        binding?.also {
            val isChecked = checked
            it.ivCheck.setVisibility(if (isChecked) VISIBLE else GONE)
            it.container.isActivated = isChecked
        }
        onCheckChangeCallback?.invoke(checked)
    }

    fun setCheckVectorColor(color: Int) {
        binding?.ivCheck?.setImageTintList(ColorStateList.valueOf(color))
    }

    fun setButtonTintList(colorStateList: ColorStateList) {
        binding?.container?.backgroundTintList = colorStateList
    }
}
