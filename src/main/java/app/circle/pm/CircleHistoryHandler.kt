package app.circle.pm

import androidx.lifecycle.viewModelScope
import app.callback.BooleanCallback
import app.tracking.AnalyticsTracker
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import kotlinx.coroutines.launch
import java.net.URL

/**
 * A history row's video was tapped: logs it and asks for the item again (its video's status and
 * DRM token), which comes back to HistoryVideoCompleteLambda. The adapter hands the row's
 * CircleHistoryItem.
 */
class CircleHistoryHandler(val owner: CircleHistoryFragment) : BooleanCallback {
    override fun invoke(p1: Any?): Any? {
        val item = p1 as CircleHistoryItem
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        // A missing video id is logged as an empty string. A bad bookmark URL logs an empty host.
        val host = try {
            val url = URL(CircleActivity.bookMarkItem?.url ?: "")
            "${url.protocol}://${url.host}"
        } catch (e: Exception) { "" }
        AnalyticsTracker.instance!!.logVideoPlayButton(owner.stageInfo, host, item.video?.id ?: "")
        val bookMark = CircleActivity.bookMarkItem ?: return Unit
        val viewModel = owner.viewModel
        // The request is made even when no private message item exists, with an empty id in its
        // place.
        val roomId = owner.privateMessageItem?.id ?: ""
        val hosts = owner.isStarOrMonitor()
        viewModel.viewModelScope.launch {
            fetchOfflineRoomMessages(hosts, bookMark, item.circleId, roomId, item.id, viewModel)
        }
        return Unit
    }
}
