package app.circle.pm

import android.view.View
import app.chat.ChatMessageWrapper

/**
 * The locker's header buttons. Kind 2 (buttonOther, "select") enters selection mode: the cancel
 * and download buttons replace it and every tile shows its check box. Kind 4 (buttonDown)
 * downloads the selected items (StickerListTask kind 0).
 */
class LockerClickAction(private val fragment: PrivateLockerFragment, private val kind: Int) : (View) -> Any? {
    override fun invoke(v: View): Any? {
        when (kind) {
            2 -> {
                val binding = fragment.binding
                binding.buttonOther.visibility = View.GONE
                binding.textCancel.visibility = View.VISIBLE
                binding.buttonDown.visibility = View.VISIBLE
                fragment.adapter?.let { adapter ->
                    (adapter.currentList as List<*>).forEach { (it as? ChatMessageWrapper)?.selectionMode = true }
                    adapter.notifyDataSetChanged()
                }
            }
            else -> StickerListTask(fragment, 0).invoke()
        }
        return Unit
    }
}
