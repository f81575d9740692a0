package app.circle.sheet

import app.binding.CheckDialogBaseBinding
import app.ui.BaseSheetFragment
import app.util.applyButtonColors
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

/**
 * Asks once a day before a star's message goes to the room: OK sends, cancel keeps it; either way
 * the checked box remembers today's answer for this circle (PmConfirmClick).
 */
class MessageConfirmSheet(
    val circleId: String?,
    val partnerName: String,
    val okCallback: ((Boolean) -> Any?)?,
    val cancelCallback: ((Boolean) -> Any?)?
) : BaseSheetFragment<CheckDialogBaseBinding>(R.layout.bottom_sheet_circle_pm_message_confirm) {

    override fun onCreateView() {
        exactBinding.okButton.applyButtonColors(CircleActivity.primaryColor, CircleActivity.secondaryColor)
        exactBinding.okButton.setOnClickListener(PmConfirmClick(0, this))
        exactBinding.cancelButton.setOnClickListener(PmConfirmClick(1, this))
    }
}
