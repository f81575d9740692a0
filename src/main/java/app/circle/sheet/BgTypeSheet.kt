package app.circle.sheet

import android.view.View
import app.binding.CardPanelBinding
import app.ui.BaseBindingFragment
import app.util.ChatMode
import app.view.setOnClick
import com.elrivan.bstage.kq.R

/**
 * Step of the room menu that picks the kind of chat background: a colour (onClose 0), a photo
 * (1), or the star's own background (2, offered to fans only). Back hands false to
 * dismissCallback, which returns to the menu.
 */
class BgTypeSheet(
    val role: ChatMode,
    val dismissCallback: (Boolean) -> Unit,
    val onClose: ((Int) -> Unit)?,
) : BaseBindingFragment<CardPanelBinding>(R.layout.bottom_sheet_pm_select_bg_type) {
    override fun onCreateView() {
        // Views, in layout order: back, colour, photo, same as the star.
        binding.frameLayout.setOnClick(BgTypeClick(0, this))
        binding.leftLayout.setOnClick(BgTypeClick(1, this))
        binding.rightLayout.setOnClick(BgTypeClick(2, this))
        binding.cardView.setOnClick(BgTypeClick(3, this))
        binding.cardView.visibility = if (role == ChatMode.STAR) View.GONE else View.VISIBLE
    }
}
