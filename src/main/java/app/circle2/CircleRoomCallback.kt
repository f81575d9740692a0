/*
 * Implements a three-argument callback with two modes, chosen by the constructor that builds it.
 * Kind 0, built from two strings, stores a room preview on the activity, sets the shared filter
 * flag from it, refreshes the header and shows room info with those strings. Kind 1, built from a
 * star user summary and a dismissible sheet, opens the detail sheet for a chosen question inside
 * that sheet and sends an analytics event for the answer button.
 */
package app.circle2

import app.bottomsheet.CircleFilterSheet as BanubaFilterConfig
import app.bottomsheet.DismissibleSheet
import app.browser.callbacks.CircleActionCallback
import app.circle.sheet.AskDetailSheet
import app.circle.sheet.CircleAskListSheet
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.EventTracker
import app.tracking.QuestionAnswerTracker
import app.tracking.EventTracker as SendDataBuilder
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponse
import com.elrivan.bstage.browser.network.data.AskAnythingStarUserSummaryResponse
import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

import java.net.URL

/**
 * The constructor is private, so data and extra always hold the types the public constructors
 * supplied, and invoke casts them back to those types.
 */
class CircleRoomCallback private constructor(
    private val kind: Int,
    private val activity: CircleActivity,
    private val data: Any,
    private val extra: Any,
) : (Any?, Any?, Any?) -> Unit {

    constructor(
        response: AskAnythingStarUserSummaryResponse,
        activity: CircleActivity,
        sheet: DismissibleSheet,
    ) : this(1, activity, response, sheet)

    constructor(activity: CircleActivity, data: String, extra: String) : this(0, activity, data, extra)

    override fun invoke(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ) {
        when (kind) {
            0 -> {
                val response = arg1 as CircleRoomPreviewResponse?
                val previewCount = arg2 as Int?
                val coverImage = arg3 as String?
                activity.roomPreview = response
                // A null preview or a null flag leaves the filter disabled.
                BanubaFilterConfig.filterApplied = response?.enabledBanubaFilter ?: false
                activity.updateRoomHeader()
                activity.showRoomInfo(data as String, extra as String)
            }
            else -> {
                // In this mode the arguments are the list sheet, the chosen question and whether
                // to auto-reply; each is cast as non-null, so a null or mistyped argument throws.
                val sheet = arg1 as CircleAskListSheet
                val response = arg2 as AskAnythingQuestionResponse
                val autoReply = arg3 as Boolean
                val detailsBottomSheet =
                    AskDetailSheet(
                        data as AskAnythingStarUserSummaryResponse,
                        response,
                        
                        activity.getColor(R.color.mode_bg_grouped_weak),
                        autoReply,
                        CircleActionCallback(4,sheet, response, extra as DismissibleSheet)
                    )
                (extra as DismissibleSheet).showFragment(detailsBottomSheet, activity.getColor(R.color.mode_bg_grouped_weak))

                // The logger singleton is created on first use under its class lock, which lets
                // the non-null assertion below hold.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val url = CircleActivity.bookMarkItem?.url ?: ""
                // Only the protocol and host are kept. A missing bookmark gives an empty URL,
                // which fails to parse and leaves the base empty.
                val baseUrl = try {
                    val parsedUrl = URL(url)
                    "${parsedUrl.protocol}://${parsedUrl.host}"
                } catch (e: Exception) {
                    ""
                }
                val currentStageInfo = CircleActivity.currentStageInfo
                val circleInfoData = CircleLauncher.getCircleRoomInfo()
                val starUserId =
                    (data as AskAnythingStarUserSummaryResponse).id ?: ""
                val sendData = SendDataBuilder.track(SendData(), "answerBtn", "SPACE")
                    .addProps(QuestionAnswerTracker(circleInfoData, currentStageInfo, starUserId))
                    .apply {
                        // from and corporationId are set only when stage info exists, and a null
                        // stage id is passed as an empty string.
                        currentStageInfo?.let { stageInfo ->
                            from = EventTracker.resolveFrom(this, stageInfo.stageInfo.stageId ?: "", stageInfo) ?: ""
                            corporationId = stageInfo.corporationId ?: ""
                        }
                    }
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val sendLogger = ActivityLogger.instance
                // The event is posted to the base URL with the path / and uses the logger's send
                // mode.
                EventTracker.send(EventTracker.buildUrl(sendLogger, baseUrl, "/"), logger.sendMode, sendLogger, sendData)
            }
        }
    }
}
