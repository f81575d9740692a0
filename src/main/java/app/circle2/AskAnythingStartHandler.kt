/*
 * Starts an Ask Anything session when its start button is tapped, and separately runs a bookmark
 * preview request. AskAnythingStartHandler dismisses the bottom sheet first, then launches an
 * AskAnythingStartLoader on the activity view model's scope. After that it builds and sends an
 * "askStartBtn" click log. Both steps read CircleActivity's static bookmark and stage info and
 * SessionProvider's room info. BookMarkRequestHandler launches circleRtmpPreview with its stored
 * bookmark and callback each time it is invoked.
 */
package app.circle2

import androidx.lifecycle.viewModelScope
import app.bottomsheet.DismissibleSheet
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.AskStartClickLog
import app.util.AppUtils

/**
 * Works as an (image, title) callback. The size ref is read only when invoked, so the value
 * current at tap time is used.
 */
class AskAnythingStartHandler(
    private val activity: CircleActivity,
    private val askAnythingStartButtonBottomSheet: DismissibleSheet,
    private val size: Ref.IntRef
) : (String, String) -> Unit {
    override fun invoke(img: String, title: String) {

        askAnythingStartButtonBottomSheet.dismiss()

        // CircleActivity.bookMarkViewItem must be non-null, or the loader construction throws
        // before anything is launched or logged. The loader gets size.element * 5 as a Long, so
        // size 4 gives 20.
        val viewModel = activity.viewModel
        // スタートする時にcoroutineを呼ぶ
        val loader = AskAnythingStartLoader(
                CircleActivity.bookMarkViewItem!!,
                SessionProvider.getRoomInfo().id,
                title,
                img,
                size.element * 5L,
                CircleActivityHandler(
                    activity,
                    14
                )
            )
        // launch returns at once, so the log below is sent without waiting for loader.start().
        viewModel.viewModelScope.launch { loader.start() }

        // Creates the shared logger lazily under the class lock, so concurrent callers get one
        // instance.
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val logger = ActivityLogger.instance!!
        val host = AppUtils.extractHost(CircleActivity.bookMarkViewItem?.url ?: "")
        val stageInfo = CircleActivity.currentStageInfo

        //askStartボタンをタップした時のログを送信
        val props = AskStartClickLog(
            stageInfo,
            SessionProvider.getRoomInfo(),
            size.element * 5,
            AppUtils.isLandscape(activity)
        )
        val log = SendData().setEvent("askStartBtn", "SPACE").addProps(props)
        // The from and corporationId fields are set only when stage info exists, and null values
        // are replaced with "".
        if (stageInfo != null) {
            val from = a_2.f(log, stageInfo.stageInfo.stageId ?: "", stageInfo)
            log.from = from ?: ""
            log.corporationId = stageInfo.corporationId ?: ""
        }
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val currentLogger = ActivityLogger.instance
        a_2.y(a_2.p(currentLogger, host, "/"), logger.endpoint, currentLogger, log)
    }
}

/**
 * Adapts the (Int?, String?) callback shape to a coroutine launch on the view model's scope.
 */
class BookMarkRequestHandler(
    private val viewModel: CircleViewModel,
    private val bookMarkViewItem: BookMarkViewItem,
    private val callback: (Any?, Any?, Any?) -> Unit
) : (Int?, String?) -> Unit {
    override fun invoke(value: Int?, text: String?) {
        viewModel.viewModelScope.launch { circleRtmpPreview(bookMarkViewItem, callback) }
    }
}
