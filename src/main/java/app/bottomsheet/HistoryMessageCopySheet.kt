/*
 * Shows a bottom sheet that copies a message text to the clipboard when its content area is
 * tapped, then closes. The caller sets copyEnabled and messageText before showing. The text is
 * saved to the instance state under the key msg and restored from it, so it survives fragment
 * recreation.
 */
package app.bottomsheet

import androidx.databinding.ViewDataBinding
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.binding.SheetContainerBinding
import app.ui.BaseBottomSheetDialogFragment
import com.elrivan.bstage.kq.R

class HistoryMessageCopySheet : BaseBottomSheetDialogFragment<ViewDataBinding>(R.layout.bottom_sheet_history_msg_copy) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    var copyEnabled : Boolean = false
    var messageText : String = ""

    override fun onPrepare(manager: FragmentManager) {
    }
    override fun onViewBound(savedInstanceState: Bundle?) {
        val commonBinding = dataBinding as SheetContainerBinding
        // executePendingBindings applies the visibility flag immediately rather than on the next
        // binding pass.
        commonBinding.isVisible = copyEnabled
        commonBinding.executePendingBindings()

        // Restores the text saved by onSaveInstanceState, because the field starts empty again
        // when the fragment is recreated.
        if(savedInstanceState != null) {
            savedInstanceState.getString("msg")?.let {
                messageText = it
            }
        }

        commonBinding.contentLayout.setOnClickListener {
            val clipboard: ClipboardManager? = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("gtalk", messageText)
            clipboard?.setPrimaryClip(clip)

            dismiss()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("msg", messageText)
        super.onSaveInstanceState(outState)
    }
}
