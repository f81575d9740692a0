/*
 * Shows a three-button menu for album, pop and audio. The enabled flags are written to the binding
 * once, when the view is created. Each button runs its nullable callback only while the matching
 * flag is true at click time, so callers set the flags and callbacks before the view is built.
 */
package app.circle.sheet

import androidx.fragment.app.viewModels
import app.binding.LinearLayoutsBinding
import app.circle2.CircleViewModel
import app.view.setOnSingleClickListener
import app.ui.BaseBindingFragment
import com.elrivan.bstage.kq.R

class ChatPlusMenuFragment() : BaseBindingFragment<LinearLayoutsBinding>(R.layout.bottom_sheet_chat_plus2_menu) {

    var albumEnabled = true
    var popEnabled = true
    var audioEnabled = true

    var albumCallback: (() -> Unit)? = null

    var popCallback: (() -> Unit)? = null

    var audioCallback: (() -> Unit)? = null

    val chatViewModel: CircleViewModel by viewModels()

    override fun onCreateView() {
        exactBinding.optionOneEnabled = albumEnabled
        exactBinding.optionTwoEnabled = popEnabled
        exactBinding.optionThreeEnabled = audioEnabled
        // Pushes the three flags into the views now rather than on the next frame.
        exactBinding.executePendingBindings()
        exactBinding.btnAlbum.setOnSingleClickListener {
            if (albumEnabled) {
                albumCallback?.invoke()
            }
        }
        exactBinding.btnPop.setOnSingleClickListener {
            if (popEnabled) {
                popCallback?.invoke()
            }
        }
        exactBinding.btnAudio.setOnSingleClickListener {
            if (audioEnabled) {
                audioCallback?.invoke()
            }
        }

    }
}
