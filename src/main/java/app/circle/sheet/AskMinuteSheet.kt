/*
 * Shows a sheet with a six-step wheel picker labelled 5 to 30 minutes, starting on initialMinute,
 * and routes taps on the frame to ActionHandler with kind 16.
 */
package app.circle.sheet

import android.text.InputType
import android.view.View
import android.widget.EditText
import com.elrivan.bstage.kq.R
import app.binding.BottomSheetCircleAskMinuteBinding
import app.browser.callbacks.ActionHandler
import app.ui.BaseBindingFragment
import app.view.setClickListener

class AskMinuteSheet(
    private val initialMinute: Int,
    val onMinuteSelected: ((Int) -> Any?)? = null,
    val onBack: (() -> Unit)? = null
) : BaseBindingFragment<BottomSheetCircleAskMinuteBinding>(R.layout.bottom_sheet_circle_ask_minute) {

    override fun onCreateView() {

        // Picker values 1..6 are step indexes, not minutes: step n shows the label for n*5, so a
        // value of 3 displays "15".
        binding.picker.maxValue = 6
        binding.picker.minValue = 1

        binding.picker.wrapSelectorWheel = true
        binding.picker.displayedValues = arrayOf(
            String.format(getString(R.string.p00238), "5"),
            String.format(getString(R.string.p00238), "10"),
            String.format(getString(R.string.p00238), "15"),
            String.format(getString(R.string.p00238), "20"),
            String.format(getString(R.string.p00238), "25"),
            String.format(getString(R.string.p00238), "30")
        )

        // initialMinute is read as a step index in the 1..6 range set above.
        binding.picker.value = initialMinute


        // Hands the picked value to onMinuteSelected, then goes back (ActionHandler kind 16).
        binding.frame.setClickListener(ActionHandler(this, 16))

        // Child 1 is cast to the picker's text field, and its focus is dropped and its input type
        // cleared so the value changes only by scrolling. A failed cast is swallowed, which leaves
        // typing enabled.
        try {
            (binding.picker.getChildAt(1) as EditText).onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) view.clearFocus()
                }
            (binding.picker.getChildAt(1) as EditText).inputType = InputType.TYPE_NULL
        }catch (e:Exception){}

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
