/*
 * A predicate that is true when a chat item's base message id is in messages; kind never changes
 * the result. A null item or base message yields a null id, which the declared List<Long> cannot
 * hold, so the result is false.
 */
package app.circle2

import com.elrivan.bstage.browser.ui.circle.data.ChatData

class MessageIdFilter(val messages: List<Long>, val kind: Int) : (ChatData?) -> Boolean {
    override fun invoke(chatData: ChatData?): Boolean {
        return this.containsMessage(chatData)
    }

    fun containsMessage(chatData: ChatData?): Boolean {
        when (this.kind) {
            0x0 -> {
                return this.messages.contains(chatData?.baseMessage?.messageId)
            }

            else -> {
                return this.messages.contains(chatData?.baseMessage?.messageId)
            }
        }
    }
}
