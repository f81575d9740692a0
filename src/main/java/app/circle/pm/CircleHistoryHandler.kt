package app.circle.pm

import app.circle2.CircleHistoryFragment

import app.tracking.AnalyticsTracker
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import java.net.URL

class CircleHistoryHandler(val owner: CircleHistoryFragment) : (CircleHistoryItem) -> Unit {
    override fun invoke(p1: CircleHistoryItem) {
        synchronized(AnalyticsTracker::class) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        // A missing video id is logged as an empty string. A bad bookmark URL logs an empty host.
        AnalyticsTracker.instance!!.logVideoPlayButton(activity = owner.stageInfo, bookmarkUrl = try {
            val url = URL(CircleActivity.bookMarkItem?.url ?: "")
            "${url.protocol}://${url.host}"
        }catch(e:Exception){""}, vod = p1.video?.id ?: "")
        with(owner.viewModel) {
            // The request is made even when no private message item exists, with an empty id
            // passed in its place.
            fetchOfflineRoomMessages(CircleActivity.bookMarkItem, p1.circleId, owner.privateMessageItem?.id ?: "", p1.id, servicePage = owner.isStarOrMonitor())
        }
    }
}
