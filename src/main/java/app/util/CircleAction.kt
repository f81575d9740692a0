/*
 * Implements a zero-argument callback whose behaviour is picked by an integer kind and three
 * untyped payloads. Each branch casts the payloads to the types it needs, so every kind must be
 * built with payloads of the right types in the right order. Kinds 0 to 4 start an image download,
 * refresh the voice-record sheet, join or switch a circle room, open the minute picker and confirm
 * a sent question. Kinds 3 and 4 also send an analytics event, and any other kind does nothing and
 * returns null.
 */
package app.util

import app.binding.VoiceRecordBaseBinding
import app.bottomsheet.AudioRecordSheet
import app.bottomsheet.DismissibleSheet
import app.circle.CircleActionHandler as IntCallbackAction
import app.circle.sheet.AskMinuteSheet
import app.circle.sheet.CircleAskSheet
import app.circle2.CircleFileAndPreviewCallback
import app.circle2.CircleMode
import app.circle2.CircleRoomCallback
import app.circle2.CircleLauncher
import app.circle2.CircleSharedState
import app.circle2.DialogAction
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.QuestionSendLogBlock
import app.tracking.TimeSetLog
import app.ui.BaseMultiSheet
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import app.util.PermissionHelper
import app.tracking.EventTracker
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * Runs one of several captured actions, selected by [kind]. (The shrunk build also merged library
 * lambdas in here, as kinds 5 and up: kotlin-reflect's Java-field initializer, property-constant
 * and class-proto loaders and OkHttp's certificate-chain cleaning, on members only those libraries
 * reach. Nothing in the app builds those kinds, so this copy leaves them out.)
 */
class CircleAction(
    private val kind: Int,
    private val payload1: Any?,
    private val payload2: Any?,
    private val payload3: Any?
) : Function0<Any?> {

    /**
     * Builds a kind 2 action. Title goes to payload2 and bookMarkUUID to payload3, the reverse of
     * the parameter order.
     */
    constructor(
        receiver: CircleActivity,
        bookMarkUUID: String,
        title: String
    ) : this(2, receiver, title, bookMarkUUID)

    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            (payload1 as Function0<*>).invoke()
            val imageDownloader = payload2 as ImageDownloader
            val url = payload3 as String
            // payload1 always runs first. A set downloadHook then takes over the download and
            // receives the URL and a DownloadResultCallback; with no hook, the downloader starts
            // the download itself.
            val hook = imageDownloader.downloadHook
            if (hook == null) {
                imageDownloader.startDownload(url)
            } else {
                hook.invoke(url, DownloadResultCallback(imageDownloader, url))
            }
            Unit
        }
        1 -> {
            val sheet = payload1 as AudioRecordSheet
            (sheet.getBinding() as VoiceRecordBaseBinding).rightIcon.setImageResource(R.drawable.ico_default_24_pause)
            val isRecording = payload2 as Ref.BooleanRef
            // The status text is written only while the flag is set, and the flag is cleared
            // afterwards, so later runs only reset the icon to pause. The text is the p00333
            // string followed by the timer value, so a null timer appends the text null.
            if (isRecording.element) {
                val format = sheet.getString(R.string.p00333)
                val timer = payload3 as Ref.ObjectRef<*>
                val text = format + timer.element
                (sheet.getBinding() as VoiceRecordBaseBinding).statusText.text = text
                (sheet.getBinding() as VoiceRecordBaseBinding).statusText
                    .setTextColor(PermissionHelper.getColor(sheet.requireContext(), R.color.mode_text_quaternary))
                isRecording.element = false
            }
            Unit
        }
        2 -> {
            val activity = payload1 as CircleActivity
            val currentMode = activity.currentMode
            val hostMode = CircleMode.TypeLiveHost
            val title = payload2 as String
            val bookMarkUUID = payload3 as String
            when {
                // Tests run in order. A host preview still in Create status stores the credentials
                // first. Otherwise a room change gets a full reset, unless the live is running in
                // a host mode with status ModeChange or HostReconnect. Example: live running, mode
                // TypeLiveHostStarted and status HostReconnect fails the first test, because the
                // mode is not TypeLiveHost, and every clause of the second, so it reaches the
                // final fetch.
                currentMode == hostMode && activity.createStatus == CircleSharedState.Create -> {
                    // The preview's VideoCallFragment signs in with these credentials.
                    activity.userId = bookMarkUUID
                    activity.accessToken = title
                    if (activity.isLiveRunning) {
                        activity.viewModel.fetchCircleInfo(
                            CircleActivity.bookMarkItem,
                            CircleFileAndPreviewCallback(activity, 1)
                        )
                    } else {
                        activity.applyMode(currentMode, CircleMode.None)
                    }
                }
                !activity.isLiveRunning ||
                    (currentMode != hostMode && currentMode != CircleMode.TypeLiveHostStarted) ||
                    (activity.createStatus != CircleSharedState.ModeChange &&
                        activity.createStatus != CircleSharedState.HostReconnect) -> {
                    activity.resetCircle()
                    activity.updateRoom(bookMarkUUID, title)
                }
                else -> {
                    // In a running host live during a mode change or reconnect, the room switch
                    // goes through a fresh circle info fetch, and CircleRoomCallback is given the
                    // bookmark id and title.
                    activity.viewModel.fetchCircleInfo(
                        CircleActivity.bookMarkItem,
                        CircleRoomCallback(activity, bookMarkUUID, title)
                    )
                }
            }
            Unit
        }
        3 -> {
            val askSheet = payload1 as CircleAskSheet
            askSheet.hideKeyboard()
            val selected = payload2 as Ref.IntRef
            // The picker opens at the minute held in selected. The same IntRef goes to the handler
            // together with the ask sheet, and payload3 both shows the picker and is passed to the
            // DialogAction.
            val minuteSheet = AskMinuteSheet(
                selected.element,
                IntCallbackAction(9, selected, askSheet),
                DialogAction(payload3 as DismissibleSheet, 1)
            )
            (payload3 as DismissibleSheet).showFragment(minuteSheet)
            // The logger singleton is created lazily under the class lock so that concurrent
            // callers end up with one instance; the check is repeated before the send below.
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance!!
            val url = CircleActivity.bookMarkItem?.url
            var host = ""
            try {
                val parsed = URL(url ?: "")
                host = parsed.protocol + "://" + parsed.host
            } catch (e: Exception) {}
            val stage = CircleActivity.currentStageInfo
            val roomInfo = CircleLauncher.getCircleRoomInfo()
            val data = EventTracker.withEvent(SendData(), "timeSetBtn", "SPACE")
                .addProps(TimeSetLog(roomInfo, stage))
            // Without stage info, from and corporationId are not set here; with it, null values
            // become empty strings.
            if (stage != null) {
                val stageId = stage.stageInfo.stageId
                val from = com.android.billingclient.api.a_2.f(data, stageId ?: "", stage)
                data.from = from ?: ""
                data.corporationId = stage.corporationId ?: ""
            }
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val sender = ActivityLogger.instance
            com.android.billingclient.api.a_2.y(
                com.android.billingclient.api.a_2.p(sender, host, "/"),
                logger.service,
                sender,
                data
            )
            Unit
        }
        // The sheet is dismissed and the p00266 snackbar shown before any logging, so the
        // confirmation appears even if building the event throws.
        4 -> {
            (payload1 as DismissibleSheet).dismiss()
            val activity = payload2 as CircleActivity
            val root = activity.binding.root
            val message = activity.getString(R.string.p00266)
            AppUtils.showSnackbar(activity, root, message)
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance!!
            val url = CircleActivity.bookMarkItem?.url
            val host = AppUtils.getUrlOrigin(url ?: "")
            val stage = CircleActivity.currentStageInfo
            val roomInfo = CircleLauncher.getCircleRoomInfo()
            val askId = payload3 as String
            // The event also records the question id from payload3 and whether the activity is in
            // picture-in-picture mode.
            val inPictureInPicture = AppUtils.isInPictureInPicture(activity)
            val data = EventTracker.withEvent(SendData(), "questionSendBtn", "SPACE")
                .addProps(QuestionSendLogBlock(roomInfo, stage, askId, inPictureInPicture))
            if (stage != null) {
                val stageId = stage.stageInfo.stageId
                val from = com.android.billingclient.api.a_2.f(data, stageId ?: "", stage)
                data.from = from ?: ""
                data.corporationId = stage.corporationId ?: ""
            }
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val sender = ActivityLogger.instance
            com.android.billingclient.api.a_2.y(
                com.android.billingclient.api.a_2.p(sender, host, "/"),
                logger.service,
                sender,
                data
            )
            Unit
        }
        else -> null
    }
}
