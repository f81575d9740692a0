package app.circle.pm

import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatMessageWrapper

/**
 * Pages the locker's grid: when it can scroll no further down, the media after its last tile are
 * asked for and appended (PrivateLockerFragment.showMediaList with next = true). One page at a
 * time, while no request is out.
 */
class LockerScrollListener(private val fragment: PrivateLockerFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || recyclerView.canScrollVertically(1) || fragment.isShowingMedia) return
        val last = fragment.adapter?.currentList?.lastOrNull() as? ChatMessageWrapper ?: return
        fragment.showMediaList(last, true)
    }
}
