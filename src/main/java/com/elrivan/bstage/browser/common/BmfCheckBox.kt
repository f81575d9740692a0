/*
 * A checkable frame that inflates FrameImageBinding into itself and shows its checked state
 * through that layout. A click toggles the state, and setChecked shows or hides the check image
 * and sets the inner frame's activated flag. A touch listener also cancels the inner frame's own
 * touch on release. The remaining setters pass text, colours and tints straight to the inflated
 * views.
 */
package com.elrivan.bstage.browser.common

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.Checkable
import android.widget.FrameLayout
import app.binding.FrameImageBinding

class BmfCheckBox(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, defaultState), Checkable {

    companion object {
        /**
         * Passed as the defStyleAttr argument; 0 means no default style attribute is looked up.
         */
        private val defaultState: Int = 0
    }

    var binding: FrameImageBinding? = null

    private var checked: Boolean = false

    init {
        isClickable = true
        setOnClickListener {
            toggle()
        }

        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // The third argument, true, attaches the inflated layout as a child of this view.
        val bindingJava = FrameImageBinding.inflate(layoutInflater, this, true)
        binding = bindingJava

        // On ACTION_UP, a copy of the event marked ACTION_CANCEL goes to the inner frame, ending
        // the touch it was tracking. Returning false still lets this view handle the event and
        // fire its click.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val cancelEvent = MotionEvent.obtain(event)
                cancelEvent.action = MotionEvent.ACTION_CANCEL
                binding?.frameLayout?.dispatchTouchEvent(cancelEvent)
                cancelEvent.recycle()
            }
            false
        }
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() = setChecked(!checked)

    override fun setChecked(checked: Boolean) {
        this.checked = checked

        binding?.also {
            val isChecked = checked
            it.ivCheck.setVisibility(if (isChecked) VISIBLE else GONE)
            it.frameLayout.isActivated = isChecked
        }
    }

    fun setText(msg: String) {
        this.binding?.textView?.setText(msg)
    }

    fun setTextColor(color: Int) {
        this.binding?.textView?.setTextColor(color)
    }

    fun setCheckVectorColor(color: Int) {
        binding?.ivCheck?.setImageTintList(ColorStateList.valueOf(color))
    }

    fun setButtonTintList(colorStateList: ColorStateList) {
       binding?.frameLayout?.backgroundTintList = colorStateList
    }
}
