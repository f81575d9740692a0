/*
 * Handles a successful private message image send. The pending entry keyed by the holder's second
 * value, which must be a String, is removed from the adapter, and messages are fetched again.
 */
package app.circle.pm

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import app.util.AppUtils

class SendMessageSuccessHandler(
	private val activity: PrivateMessageActivity,
	private val holder: Pair<*, *>,
) : (CirclePrivateMessageItem) -> Unit {
	override fun invoke(item: CirclePrivateMessageItem) {
		AppUtils.logError("setSendPrivateMessage image Success!!!!!", "jdoe")
		activity.messageAdapter?.removeItemByPath(holder.second as String)
		activity.fetchMessagesAsc(null)
	}
}
