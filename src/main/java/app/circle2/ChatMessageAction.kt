/*
 * Turns a chat message action into its effect: one instance handles the index picked from a
 * message's menu, and another handles the Boolean result of a confirmation dialog. Picking index 1
 * shows a dialog that is handed a new confirmation-kind instance for the same message, so
 * sendMessage runs only after the user confirms. Index 0 opens a reply, unless the message already
 * has a parent.
 */
package app.circle2

import app.circle3.CircleDialogFragment
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.kq.R

class ChatMessageAction private constructor(
    private val kind: Int,
    private val chatData: ChatData,
    private val chatFragment: CircleStarChatFragment,
) : (Any?) -> Unit {
    /**
     * Argument order picks the kind: (chatData, fragment) builds the menu handler, kind 1, and
     * (fragment, chatData) builds the confirmation handler, kind 0.
     */
    constructor(chatData: ChatData, chatFragment: CircleStarChatFragment) : this(1, chatData, chatFragment)
    constructor(chatFragment: CircleStarChatFragment, chatData: ChatData) : this(0, chatData, chatFragment)
    override fun invoke(v: Any?) {
        when (kind) {
            // Result of the confirmation dialog.
            0 -> {
                if (v as Boolean) {
                    val activity = chatFragment.requireActivity()
                    if (activity is CircleActivity) {
                        activity.sendMessage(
                            chatData.baseMessage?.messageId?.toString() ?: "null",
                            chatData.baseMessage?.message,
                        )
                    }
                }
            }
            // Index of the chosen menu item.
            1 -> {
                val index = (v as Number).toInt()
                if (index == 0) {
                    // A message that already replies to another gets a notice dialog instead of
                    // the reply view.
                    if (chatData.baseMessage?.parentMessage != null) {
                        CircleDialogFragment.newInstance(
                            chatFragment.getString(R.string.p00178), null,
                        ).show(chatFragment.childFragmentManager, "dialog_circle")
                    } else {
                        val activity = chatFragment.requireActivity()
                        if (activity is CircleActivity) activity.showReplyMessage(chatData.baseMessage)
                    }
                } else if (index == 1) {
                    val dialog = CircleDialogFragment.newInstance(
                        chatFragment.getString(R.string.p00165), null,
                        chatFragment.getString(R.string.p00166), false,
                        ChatMessageAction(chatFragment, chatData),
                    )
                    dialog.show(chatFragment.childFragmentManager, "dialog_circle")
                }
            }
        }
    }
}
