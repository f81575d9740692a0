/*
 * Bottom sheet fragment for the private-message nickname setting. It binds a switch, a nickname
 * input and the OK and back buttons. The switch shows or hides the input layout. The input starts
 * with the given nickname and hint, and the button colours come from CircleActivity's primary and
 * secondary colours.
 */
package app.circle.sheet

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.p2_2
import androidx.fragment.app.activityViewModels
import app.binding.PreferenceBinding
import app.bottomsheet.MessageActionHandler
import app.circle.pm.PrivateMessageViewModel
import app.circle2.DialogAction
import app.ui.BaseBindingFragment
import app.util.AppUtils
import app.util.ClickHandler
import app.view.ViewUtils
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R

/**
 * PM 닉네임 설정 화면
 */
class NicknameSettingSheet(
    val isActive: Boolean,
    val nickname: String?,
    val hint: String?,
    val item: BookMarkViewItem,
    val text: String?,
    val listener: DialogAction,
    val onDismiss: MessageActionHandler
) : BaseBindingFragment<PreferenceBinding>(R.layout.bottom_sheet_pm_nickname_setting) {

    // 메인 뷰모델
    val viewModel: PrivateMessageViewModel by activityViewModels()

    override fun onCreateView() {
        // parseColor throws IllegalArgumentException if primaryColor is not a valid colour string.
        binding.switchUserCount.setCompoundColor(Color.parseColor(CircleActivity.primaryColor))

        binding.switchUserCount.setOnCheckedChangeListener { _, checked ->
            // The nickname field shows only while the custom nickname is switched on.
            binding.listLayout.visibility = if (checked) View.VISIBLE else View.GONE
        }

        // The watcher is registered before setText below, so it also sees the prefilled nickname.
        binding.input.addTextChangedListener(p2_2(this, 4))

        nickname?.let {
            // An empty nickname leaves the input blank so the hint shows.
            if (it.isNotEmpty()) {
                binding.input.setText(it)
            }
        }

        // The visibility is set explicitly because checking an already-checked switch does not
        // call the listener. When inactive, the input layout keeps its visibility from the layout
        // file.
        if (isActive) {
            binding.switchUserCount.isChecked = true
            binding.listLayout.visibility = View.VISIBLE
        } else {
            binding.switchUserCount.isChecked = false
        }

        hint?.let {
            binding.input.hint = it
        }

        AppUtils.applyButtonColors(binding.buttonOk, CircleActivity.primaryColor, CircleActivity.secondaryColor)

        binding.optionsLayout.setOnClickListener(ClickHandler(this, 16))

        ViewUtils.setOnClick(binding.buttonOk, ActionClickListener(this))

        ViewUtils.setOnClick(binding.btnBack, CloseClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
