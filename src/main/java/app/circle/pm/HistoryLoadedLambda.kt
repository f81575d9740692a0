/*
 * Applies one loaded page of circle history to a CircleHistoryFragment. It shows or hides the
 * empty view, updates the paging state, passes the visible items to the chat adapter and clears
 * the sending flag. The argument is a pair of the request's page token and its response.
 */
package app.circle.pm

import android.view.View
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CircleHistoryResponseData
import app.binding.SearchBinding
import kotlin.jvm.internal.Lambda

class HistoryLoadedLambda(
    val owner: CircleHistoryFragment
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val fileResult = p1 as Pair<*, *>?
        val history = owner

        // A null or empty first element (the page token) marks a fresh load. The empty view shows only when the response
        // reports zero elements, and a missing response hides it.
        if (fileResult != null && (fileResult.first as String?).isNullOrEmpty()) {
            val binding = history.binding as SearchBinding
            binding.emptyLayout.visibility = if (((fileResult.second as CircleHistoryResponseData?)?.numberOfElements ?: -1) == 0) View.VISIBLE else View.GONE
        }

        val historyResponse = fileResult?.second as CircleHistoryResponseData?
        if (historyResponse != null) {
            val data = historyResponse
            history.hasMore = !data.isLast
            // A synthetic "lastPop" item is put at the top only on the first page of a fresh load,
            // when no token is stored yet and at least one element came back.
            if (data.isFirst && history.nextPageToken == null && data.numberOfElements > 0) {
                data.items.add(0, CircleHistoryItem("lastPop", "", "", "", "", "", null, "", "", null, "SHOW", "", "", null, "", "", "", ""))
            }
            // nextId becomes the token for the next request.
            history.nextPageToken = data.nextId
            // Only SHOW and HIDE_WITH_REASON items reach the adapter. The inserted marker has
            // status SHOW, so it passes.
            val filtered: List<CircleHistoryItem> = data.items.filter {
                val status = it.status
                status == "SHOW" || status == "HIDE_WITH_REASON"
            }
            val chatAdapter = history.circleStarChatAdapter
            chatAdapter.submitItems(filtered, null)
            if ((fileResult?.first as String?).isNullOrEmpty()) {
                (history.binding as SearchBinding).recyclerView.scrollToPosition(0)
            }
        }
        // Cleared whether or not a response arrived.
        history.sending = false
    }
}
