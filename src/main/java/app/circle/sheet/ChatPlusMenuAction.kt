package app.circle.sheet

/**
 * Result of closing the room's last ask (see AskAnythingClick): once the server has closed it, the
 * plus menu goes on to a new ask. A null result, a failed close, leaves the menu as it is.
 */
class ChatPlusMenuAction(private val sheet: ChatPlusMenuSheet, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result != null) sheet.onAskClick?.invoke()
    }
}
