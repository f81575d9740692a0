package app.circle2

import app.tasks.DispatchRunnable
import com.elrivan.bstage.browser.network.data.CircleHistoryItem

internal class CircleHistoryItemHandler2(
    private val fragment: CircleHistoryFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val item = p1 as CircleHistoryItem
        fragment.adapter.updateItem(item)
        val video = item.video
        val status = video?.status ?: ""
        // The row is updated for every item, but only a video with status COMPLETE is opened; a
        // missing video or status never matches.
        if (status == "COMPLETE") {
            fragment.binding.root.post(
                DispatchRunnable(11, fragment, item)
            )
        }
    }
}
