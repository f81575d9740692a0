package app.circle.pm

import androidx.lifecycle.viewModelScope
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageThreadActivity
import kotlinx.coroutines.launch

class ThreadMessageAction(
    private val activity: PrivateMessageThreadActivity,
    private val item: CirclePrivateMessageItem,
    private val branch: Int
) : (Boolean) -> Unit {
    /**
     * A false confirmation does nothing in either branch.
     */
    override fun invoke(confirmed: Boolean) {
        when (branch) {
            // Branch 0 applies the action in place; every other branch launches it in
            // viewModelScope with RemoveMessagesFromUser as onDone.
            0 -> {
                if (confirmed) {
                    activity.viewModel.applyMessageAction(
                        CircleActivity.bookMarkItem,
                        activity.targetId ?: "",
                        item,
                        true
                    )
                }
            }

            else -> {
                if (confirmed) {
                    val viewModel = activity.viewModel
                    val bookMarkItem = CircleActivity.bookMarkItem
                    // A null targetId is sent as an empty string.
                    val targetId = activity.targetId ?: ""
                    val onDone = RemoveMessagesFromUser(activity, item)
                    viewModel.viewModelScope.launch(
                        block = MessageActionTask(item, bookMarkItem, targetId, onDone, viewModel, null)
                    )
                }
            }
        }
    }
}
