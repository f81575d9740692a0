/*
 * Handles a download-image action for one chat item, and the behavior depends on mode. Mode 0
 * launches a history-item coroutine, mode 1 reports whether a star-chat message still exists, and
 * any other value launches a private-message loader. In mode 0 and the default branch, the result
 * reaches next through a CircleActionHandler that the launched work owns, while mode 1 calls next
 * directly. Each branch then lazily creates the shared ActivityLogger singleton and logs the click
 * with the bookmark origin. host and item must be the fragment and item types that each mode casts
 * to, or a cast throws.
 */
package app.circle2

import app.circle.CircleActionHandler
import app.circle.pm.CircleMessagesLoader2
import app.circle.pm.CircleHistoryFragment as CirclePrivateMessageFragment
import app.tracking.AnalyticsTracker as ActivityLogger
import app.ui.BaseFragment
import kotlinx.coroutines.CoroutineScope
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.sendbird.android.message.BaseMessage
import app.coroutines.CoroutineLauncher
import app.view.ViewUtils
import java.net.URL

class CircleActionFunction(val host: BaseFragment, val item: Any, val mode: Int) :
    (String, (Boolean) -> Unit) -> Unit {

    override fun invoke(downloadFileUrl: String, next: (Boolean) -> Unit) {
        when (mode) {
            0 -> {
                // Only builds the block here. The casts and the bookMarkItem non-null assertion
                // run when the coroutine executes, and join makes the block finish only after the
                // inner job does.
                val i: suspend CoroutineScope.() -> Unit = { circleItemCoroutine(
                    CircleActivity.bookMarkItem!!,
                    (item as CircleHistoryItem).circleId,
                    item.id,
                    CircleActionHandler(14, host as CircleHistoryFragment, next)
                ).join() }
                CoroutineLauncher.launch(
                    owner = ViewUtils.scopeOf((host as CircleHistoryFragment).circleHistoryViewModel),
                    context = null,
                    block = i
                )
                // Lazily creates the shared logger under a class lock so that concurrent callers
                // end up with one instance; the same block repeats in every branch.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                // 북마크 URL 의 "protocol://host" 부분, 파싱 실패 시 빈 문자열
                var origin = ""
                try {
                    val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                    origin = url.protocol + "://" + url.host
                } catch (e: Exception) {
                }
                logger
                    .logDownloadImageClick(
                        origin,
                        CircleActivity.currentStageInfo,
                        host.liveCircleItem,
                        null
                    )
                return
            }

            1 -> {
                // next receives true when the adapter still holds the message. If the cast or
                // lookup fails, the exception is ignored, next is not called, and logging still
                // runs.
                try {
                    next(
                        (host as CircleStarChatFragment).circleStarChatAdapter.findByMessageId((item as BaseMessage).messageId) != null
                    )
                } catch (e: Exception) {
                }
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                var origin = ""
                try {
                    val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                    origin = url.protocol + "://" + url.host
                } catch (e: Exception) {
                }
                logger
                    .logDownloadImage(
                        CircleLauncher.getCircleRoomInfo(),
                        CircleActivity.currentStageInfo,
                        origin
                    )
                return
            }

            else -> {
                // Unlike mode 0, the loader and its casts are evaluated here at invoke time, and a
                // missing private-message item contributes an empty id.
                val i = CircleMessagesLoader2(
                    (host as CirclePrivateMessageFragment).isStarOrMonitor(),
                    CircleActivity.bookMarkItem,
                    (item as CircleHistoryItem).circleId,
                    (host as CirclePrivateMessageFragment).privateMessageItem?.id ?: "",
                    (item as CircleHistoryItem).id,
                    CircleActionHandler(17, host as CirclePrivateMessageFragment, next)
                )
                CoroutineLauncher.launch(
                    owner = ViewUtils.scopeOf((host as CirclePrivateMessageFragment).circleHistoryViewModel),
                    context = null,
                    block = i
                )
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                var origin = ""
                try {
                    val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                    origin = url.protocol + "://" + url.host
                } catch (e: Exception) {
                }
                // Unlike the other branches, this reports the private-message fragment's own stage
                // info and room data, plus the private-message item.
                logger
                    .logDownloadImageClick(
                        origin,
                        (host as CirclePrivateMessageFragment).stageInfo,
                        (host as CirclePrivateMessageFragment).liveRoomData, (host as CirclePrivateMessageFragment).privateMessageItem
                    )
                return
            }
        }
    }
}
