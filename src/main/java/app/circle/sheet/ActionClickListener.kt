/*
 * Nickname sheet click handlers, each holding the NicknameSettingSheet they act on.
 * ActionClickListener reads the switch and the typed nickname, then launches
 * UpdateNicknameCoroutine in the view model's scope with NicknameErrorListener as its error
 * handler. CloseClickListener just runs the sheet's listener.
 */
package app.circle.sheet

import android.view.View
import androidx.lifecycle.viewModelScope
import app.circle.pm.UpdateNicknameCoroutine
import app.circle2.FileActionCallback
import app.ui.CircleErrorCode
import kotlinx.coroutines.launch

class NicknameErrorListener(private val sheet: NicknameSettingSheet) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The cast throws ClassCastException for anything but a CircleErrorCode, including null.
        p1 as CircleErrorCode
        // Only these error codes are shown under the input
        when (p1.ordinal) {
            16, 30 -> {
                sheet.binding.titleText.visibility = View.VISIBLE
            }
        }
    }
}

class ActionClickListener(private val sheet: NicknameSettingSheet) : (View) -> Unit {
    override fun invoke(p1: View) {
        val switchSelected = sheet.binding.switchButton.isChecked
        val nickname = sheet.binding.input.text.toString()

        when {
            // Runs when the switch is off, or when it is on and the nickname is not empty; a
            // checked switch with empty input does nothing.
            switchSelected && nickname.length > 0 || !switchSelected -> {
                val viewModel = sheet.viewModel
                viewModel.viewModelScope.launch(
                    block = UpdateNicknameCoroutine(
                        sheet.item,
                        sheet.text,
                        switchSelected,
                        nickname,
                        FileActionCallback(sheet, switchSelected, nickname),
                        NicknameErrorListener(sheet),
                        viewModel
                    )
                )
            }
        }
    }
}

class CloseClickListener(private val sheet: NicknameSettingSheet) : (View) -> Unit {
    override fun invoke(p1: View) {
        sheet.listener.invoke()
    }
}
