/*
 * Records a back-button event for the circle live screen each time the callable is invoked. The
 * index fixed at construction only decides which props object is attached to the event. Both
 * branches follow the same steps. They read shared static state from CircleActivity (the current
 * bookmark and stage info) and the owner fragment's room id, and derive the page origin from the
 * bookmark URL. They then build the event and hand it, with the lazily created ActivityLogger
 * singleton, to a_2.
 */
package app.circle2

import app.tracking.EventTracker
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.NetworkUnstableBackLog as BackButtonProps
import app.tracking.NetworkFailedLog as SecondBackButtonProps
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import java.net.URL

/**
 * Index 0 selects BackButtonProps. Every other value, including negative ones, takes the else
 * branch with SecondBackButtonProps.
 */
class BackButtonReporter(private val owner: BaseCircleLiveFragment, private val index: Int) : () -> Unit {

    override fun invoke() {
        // Stays null when there is no current bookmark, which leaves host empty below.
        var pageUrl: String? = null
        when (this.index) {
            0 -> {
                // The singleton is created under the class lock so concurrent callers cannot each
                // build one. The non-null assertion on the next line depends on this block.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val bookMark = CircleActivity.currentBookMark
                if (bookMark != null) {
                    pageUrl = bookMark.url
                }
                // Origin (scheme://host) of the current page; stays empty when the URL cannot be parsed
                var host = ""
                try {
                    // With no bookmark, the empty string is not a valid URL, so the constructor
                    // throws and host keeps its default.
                    val url = URL(pageUrl ?: "")
                    host = url.protocol + "://" + url.host
                } catch (e: Exception) {
                }
                val stageInfo = CircleActivity.currentStageInfo
                val roomId = owner.getRoomId()
                // The event always carries "backBtn" and "SPACE". The props are built from the
                // stage info and room id even when the stage info is null.
                val data = EventTracker.build(SendData(), "backBtn", "SPACE").addProps(BackButtonProps(stageInfo, roomId))
                // from and corporationId are set only when stage info exists, and null values are
                // stored as empty strings.
                if (stageInfo != null) {
                    val stageId = stageInfo.stageInfo.stageId
                    val from = a_2.f(data, stageId ?: "", stageInfo)
                    data.from = from ?: ""
                    val corporationId = stageInfo.corporationId
                    data.corporationId = corporationId ?: ""
                }
                // The creation check runs again so that currentLogger comes from a fresh read of
                // the singleton.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val currentLogger = ActivityLogger.instance
                // The host joined with "/", the userLogPath of the logger read first, the re-read
                // logger and the event are all passed to a_2.
                a_2.y(a_2.p(currentLogger, host, "/"), logger.userLogPath, currentLogger, data)
            }
            else -> {
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val bookMark = CircleActivity.currentBookMark
                if (bookMark != null) {
                    pageUrl = bookMark.url
                }
                // Origin (scheme://host) of the current page; stays empty when the URL cannot be parsed
                var host = ""
                try {
                    val url = URL(pageUrl ?: "")
                    host = url.protocol + "://" + url.host
                } catch (e: Exception) {
                }
                val stageInfo = CircleActivity.currentStageInfo
                val roomId = owner.getRoomId()
                val data = EventTracker.build(SendData(), "backBtn", "SPACE").addProps(SecondBackButtonProps(stageInfo, roomId))
                if (stageInfo != null) {
                    val stageId = stageInfo.stageInfo.stageId
                    val from = a_2.f(data, stageId ?: "", stageInfo)
                    data.from = from ?: ""
                    val corporationId = stageInfo.corporationId
                    data.corporationId = corporationId ?: ""
                }
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val currentLogger = ActivityLogger.instance
                a_2.y(a_2.p(currentLogger, host, "/"), logger.userLogPath, currentLogger, data)
            }
        }
    }
}
