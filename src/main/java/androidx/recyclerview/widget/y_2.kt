package androidx.recyclerview.widget

import app.circle2.CircleStarChatFragment

/**
 * The program's list scroll listener: kind 2 pages the star chat back (at the top, the messages
 * before the oldest one shown load, once per page).
 */
class y_2(private val owner: Any, private val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (kind != 2 || recyclerView.canScrollVertically(-1)) return
        val fragment = owner as CircleStarChatFragment
        val items = fragment.circleStarChatAdapter.chatItems
        if (fragment.isLoadingMessages || items.isEmpty()) return
        items.first().baseMessage?.let { fragment.loadPreviousMessages(it.createdAt) }
    }
}
