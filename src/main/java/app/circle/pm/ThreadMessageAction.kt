package app.circle.pm

import androidx.lifecycle.viewModelScope
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageThreadActivity
import kotlinx.coroutines.launch

/**
 * The confirmation of a thread message's menu action. Branch 0 hides the message (its own id, in
 * the thread's circle); any other branch mutes its sender and, once the server agrees, takes the
 * sender's messages out of the thread (RemoveMessagesFromUser). A false confirmation, or no
 * bookmark, does nothing.
 */
class ThreadMessageAction(
    private val activity: PrivateMessageThreadActivity,
    private val item: CirclePrivateMessageItem,
    private val branch: Int
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        val bookMarkItem = CircleActivity.bookMarkItem ?: return
        // A null circle id is sent as an empty string.
        val circleId = activity.circleId ?: ""
        val viewModel = activity.viewModel
        when (branch) {
            0 -> viewModel.recallMessage(bookMarkItem, circleId, item, true)
            else -> {
                val onDone = RemoveMessagesFromUser(activity, item)
                viewModel.viewModelScope.launch {
                    muteUser(item, bookMarkItem, circleId, onDone, viewModel)
                }
            }
        }
    }
}
