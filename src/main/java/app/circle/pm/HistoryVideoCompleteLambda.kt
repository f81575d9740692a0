/*
 * Updates a history item in the chat adapter. Once the item's video reports COMPLETE, it posts a
 * follow-up task to the fragment's root view. A missing video or status counts as not complete.
 */
package app.circle.pm

import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import app.binding.SearchBinding
import app.tasks.DispatchRunnable
import kotlin.jvm.internal.Lambda

class HistoryVideoCompleteLambda(
    val owner: CircleHistoryFragment
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val message = p1 as CircleHistoryItem

        val history = owner.circleStarChatAdapter
        history.updateItem(message)

        if ((message.video?.status ?: "") == "COMPLETE") {
            val binding = owner.binding as SearchBinding
            val root = binding.root
            val task = DispatchRunnable(17, owner, message)
            root.post(task)
        }
    }
}
