/*
 * Serves as one of three callbacks for the ask sheet, chosen by kind: 0 reacts to edits of a text
 * view, 1 handles the result of submitting the question, and any other value handles the confirm
 * click. The click path hides the keyboard and calls submitAskAnything with a fresh instance of
 * kind 1, so the submit result comes back through this same class.
 */
package app.circle.sheet

import android.view.View
import android.widget.TextView
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import app.drm.dummy.ApiError
import app.circle2.CircleLauncher
import app.circle2.submitAskAnything
import app.util.EventTracker as SnackbarHelper

class SheetCircleAskLambda(
    private val fragment: CircleAskSheet2,  // Fragment의 this를 전달받음
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(args: Any?) {
    when (kind) {
        0 -> {
            val view = args as TextView
            val text = view.text
            if (text != null) {
                val inputLen = text.length
                // Any non-empty text enables confirm, and the counter shows the raw length:
                // "hello" gives 5/100.
                fragment.binding.confirmButton.isEnabled = inputLen > 0
                fragment.binding.titleText.text = "$inputLen/100"
            }
            // This runs after the length check, so whitespace-only input such as three spaces
            // still shows 3/100 but leaves confirm disabled. Null text also disables it.
            if (text?.trim().isNullOrEmpty()) {
                fragment.binding.confirmButton.isEnabled = false
            }

        }
        1 -> {
            // A null error means the submit succeeded.
            val error = args as ApiError<*>?
            if (error == null) {
                fragment.bindingFactory()
            } else {
                // Each error code only picks a different message string. All three branches skip
                // the message while a CircleActivity is in picture-in-picture mode.
                when (error.code) {
                    -5300074 -> {
                        val activity = fragment.requireActivity()
                        val root = fragment.binding.root
                        val msg = fragment.getString(R.string.p00275)
                        if (!(activity is CircleActivity && activity.isInPictureInPictureMode)) SnackbarHelper.show(root, msg)
                    }
                    -5300073, -5300059 -> {
                        val activity = fragment.requireActivity()
                        val root = fragment.binding.root
                        val msg = fragment.getString(R.string.p00265)
                        if (!(activity is CircleActivity && activity.isInPictureInPictureMode)) SnackbarHelper.show(root, msg)
                    }
                    else -> {
                        val activity = fragment.requireActivity()
                        val root = fragment.binding.root
                        val msg = fragment.getString(R.string.p00168)
                        if (!(activity is CircleActivity && activity.isInPictureInPictureMode)) SnackbarHelper.show(root, msg)
                    }
                }
            }

        }
        else -> {
            // The cast only asserts that the click source is a View.
            args as View
            fragment.hideKeyboard()

            fragment.viewModel.submitAskAnything(
                CircleActivity.bookMarkItem,
                CircleLauncher.getCircleRoomInfo().id, fragment.askId,
                fragment.binding.titleInput.text.toString(),
                fragment.selectedGradientId,
                SheetCircleAskLambda(
                    fragment = fragment,
                    kind = 1)
            )

        }
    }
}
}
