/*
 * Handles a tap on a circle history item by logging a video play event to the shared analytics
 * tracker, then launching a fetch of that circle item in the host fragment's view model scope.
 */
package app.circle2

import androidx.lifecycle.viewModelScope
import app.tracking.AnalyticsTracker as ActivityLogger
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import kotlinx.coroutines.launch
import java.net.URL

class CircleHistoryItemHandler(private val host: CircleHistoryFragment) : (CircleHistoryItem) -> Unit {
    override fun invoke(item: CircleHistoryItem) {
        // The tracker is created on first use while holding a lock on its class, so concurrent
        // taps share one instance.
        val logger = synchronized(ActivityLogger::class.java) {
            run { if (ActivityLogger.instance == null) ActivityLogger.instance = ActivityLogger() }
            ActivityLogger.instance!!
        }
        // Only the scheme and host of the bookmark URL are logged; an unparsable URL logs "".
        val baseUrl = try {
            val u = URL(CircleActivity.bookMarkItem?.url ?: "")
            u.protocol + "://" + u.host
        } catch (e: Exception) {
            ""
        }
        logger.logVideoPlayButton(CircleActivity.currentStageInfo, baseUrl, item.video?.id ?: "")

        val viewModel = host.getViewModel()
        // If no bookmark is set when the coroutine runs, it returns without fetching, but the log
        // above has already been sent.
        viewModel.viewModelScope.launch(
            block = { fetchCircleItem(viewModel, CircleActivity.bookMarkItem ?: return@launch, item.circleId, item.id) },
        )
    }
}
