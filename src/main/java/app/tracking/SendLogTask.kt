package app.tracking

import com.elrivan.bstage.browser.network.log.SendData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The send that [AnalyticsTracker.sendAsync] starts in the tracker's scope: posts [sendData] to
 * [url] and logs the outcome.
 */
class SendLogTask(
    private val tracker: AnalyticsTracker,
    private val sendData: SendData?,
    private val url: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sendRoomData(tracker, sendData, url)
    }
}
