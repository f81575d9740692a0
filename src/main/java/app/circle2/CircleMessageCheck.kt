/*
 * Tells the caller, through a BooleanCallback, whether the star-chat adapter still holds
 * messageId, then logs a download-image event with the room info, stage info and bookmark origin.
 * It returns Unit whether or not the lookup succeeded.
 */
package app.circle2

import app.tracking.AnalyticsTracker as ActivityLogger
import app.callback.BinaryCallback
import app.callback.BooleanCallback
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import java.net.URL

class CircleMessageCheck(val fragment: CircleStarChatFragment, val messageId: Long) :
    BinaryCallback {

    override fun invoke(url: Any?, callback: Any?): Any? {
        // The cast sits outside the try, so a callback of another type throws before the lookup
        // and before any logging.
        val next = callback as BooleanCallback
        try {
            next(fragment.circleStarChatAdapter.findByMessageId(messageId) != null)
        } catch (e: Exception) {
        }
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
            .logDownloadImage(
                CircleLauncher.getCircleRoomInfo(),
                CircleActivity.currentStageInfo,
                origin
            )
        return Unit
    }
}
