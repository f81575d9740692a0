package app.circle.pm

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageThreadActivity

/**
 * Drops every message whose sender has the id of [blockedUser]'s user from the
 * thread adapter and resubmits the remaining items together with the pending ones.
 */
class RemoveMessagesFromUser(
    private val activity: PrivateMessageThreadActivity,
    private val blockedUser: CirclePrivateMessageItem,
) : () -> Unit {

    override fun invoke() {
        val adapter = activity.messageAdapter ?: return
        // Without a sender id there is nothing to match, so the list stays untouched.
        val creatorId = blockedUser.user?.id ?: return
        val items = adapter.items
        items.removeIf { it.user?.id == creatorId }
        // Pending items are appended after the kept ones.
        val updated = items + adapter.pendingItems
        adapter.submitList(updated)
    }
}
