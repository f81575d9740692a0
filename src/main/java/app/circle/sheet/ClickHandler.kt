package app.circle.sheet

import android.view.View

/** Click action of [CircleChatInputDialog]: kind 0 only closes, any other kind sends the text first. */
class ClickHandler(val owner: CircleChatInputDialog, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                owner.hideKeyboard()
                owner.dismiss()
            }
            else -> {
                // In both branches the text is read before dismiss, which always runs last.
                owner.hideKeyboard()
                owner.onSend(owner.dataBinding.etChat.text.toString())
                owner.dismiss()
            }
        }
    }
}
