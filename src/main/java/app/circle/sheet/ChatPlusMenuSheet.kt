package app.circle.sheet

import androidx.fragment.app.viewModels
import app.binding.AlbumAskBinding
import app.circle2.CircleViewModel
import app.ui.BaseSheetFragment
import app.view.setOnClick
import com.elrivan.bstage.kq.R

class ChatPlusMenuSheet : BaseSheetFragment<AlbumAskBinding>(R.layout.bottom_sheet_chat_plus_menu) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    val chatViewModel: CircleViewModel by viewModels()

    var albumEnabled: Boolean = true
    var askEnabled: Boolean = true

    var onAlbumClick: (() -> Unit)? = null
    var onAskClick: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    override fun onCreateView() {
        binding.selectedFlag = albumEnabled
        binding.expandedFlag = askEnabled
        // albumEnabled and askEnabled are read only here, so set them before the view is created;
        // later changes do not reach the layout.
        binding.invalidateAll()

        binding.btnAlbum.setOnClick {
            // The sheet is closed before the callback runs. The state-loss variant avoids the
            // exception dismiss() throws after state is saved.
            dismissAllowingStateLoss()
            onAlbumClick?.invoke()
        }

        // The ask click checks the room's latest ask first: an ended one is finished before a new
        // one opens, a running one only tells so (AskAnythingClick).
        binding.btnAsk.setOnClick(AskAnythingClick(2, this))
    }
}
