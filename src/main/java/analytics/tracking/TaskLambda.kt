/*
 * Runs one of several unrelated app actions from a single no-argument callback, choosing the
 * branch by kind and reading its inputs from target and argument. Several branches share one
 * analytics pattern: they lazily create the AnalyticsTracker singleton under a class lock and take
 * a scheme-plus-host prefix from the current bookmark URL. They then build a SendData event with a
 * target name and props, add stage and corporation fields when stage info exists, and pass it to
 * a_2.y. The other branches show an ask sheet, close an ask, schedule a reconnect report, page
 * chat messages, start media downloads, save a private-message date key, or sign the user out.
 * Nothing runs until invoke is called.
 */
package analytics.tracking

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.chat.ChatMessageWrapper
import app.circle2.CircleLauncher
import app.circle2.CircleLimitType
import app.circle2.FlagLambda
import app.circle2.CircleLiveHostFragment as LiveHostFragment
import app.circle2.LiveBroadcastListener as ReconnectState
import app.circle2.closeAskAnything
import app.circle2.CircleChatHandler as StarChannelHandler
import app.circle2.CircleStarChatFragment as StarChatFragment
import app.circle2.ChatConnectionHandler as StarConnectionHandler
import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.browser.ui.circle.data.FireStoreAskData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.main.my.MyActivity
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.OpenChannel
import app.stream.BroadcastController as ClickGuard
import app.coroutines.CoroutineLauncher
import helpers.Navigator
import java.net.URL
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import lambdas.AskSheetLambda
import app.circle.pm.AudioCacheHandler
import app.circle.pm.PrivateLockerFragment
import app.tracking.AnalyticsTracker
import app.tracking.AskCheckLogger as AskQuestionProps
import app.tracking.FirstEventCloseLog as CloseButtonProps
import app.tracking.MultiDownloadLog as MultiDownloadProps
import app.util.AppUtils
import app.util.ImageDownloader
import app.util.VideoDownloadTask as MediaDownloader
import app.bookmark.sync.sendPushDisconnect
import pages.Destination
import app.bottomsheet.DismissibleSheet as ConfirmSheet
import app.bottomsheet.DismissibleSheet as DismissibleSheetBuilder
import app.util.LocalBroadcastManagerHelper as LocalBroadcaster
import app.util.PreferenceHelper as PrefsUtils
import app.view.ViewUtils
import app.tracking.EventTracker as Helpers

/**
 * One Function0 that runs many different actions of the app, chosen by kind (2..11). What target
 * and argument must be depends on the kind, and each branch casts them, so a wrong pairing throws
 * ClassCastException only when invoke runs. The kotlin-reflect and datastore lambdas that the
 * shrinker merged in under the same class stand in ReflectTaskLambda (a library copy, not built).
 */
class TaskLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Runs the chosen action, then returns Unit, so the Function0 result carries no value; a cast
     * or null failure inside a branch propagates to the caller.
     */
    override fun invoke(): Any? {
        runAction()
        return Unit
    }

    /**
     * Kind 11 and every unlisted value, including 0 and 1, fall to the sign-out branch in else, so
     * an unexpected kind casts target to MyActivity.
     */
    fun runAction() {
        when (kind) {
            // The guard is marked pending before the callback runs, so the flag is already set
            // while the callback executes.
            2 -> {
                (target as ClickGuard).isPending = true
                (argument as Function0<*>).invoke()
            }
            // The callback runs first and the sheet is dismissed only after it returns; if the
            // callback throws, the sheet stays open.
            3 -> {
                (target as Function0<*>).invoke()
                (argument as ConfirmSheet).dismiss()
            }
            4 -> {
                val v = target as CircleActivity
                val summary = argument as AskAnythingUserSummaryResponse
                // A null id or title becomes an empty string before it reaches AskSheetLambda.
                val id = summary.id ?: ""
                val title = summary.title ?: ""
                val l = AskSheetLambda(5, id, title, v)
                val obj = DismissibleSheetBuilder(false, false, null, true, l, 111)
                obj.show(v.supportFragmentManager, "ask")
                // Creating the singleton under the class lock stops two callers from each making
                // an instance; the same block repeats before each later read of instance.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val analyticsTracker = AnalyticsTracker.instance!!
                val url = CircleActivity.bookMarkViewItem?.url
                var path = ""
                try {
                    val parsed = URL(url ?: "")
                    path = parsed.protocol + "://" + parsed.host
                } catch (e: Exception) {
                    // a malformed url leaves the host empty
                }
                val data = CircleActivity.webStageInfo
                val model = CircleLauncher.roomInfo()
                val askId = summary.id ?: ""
                // The event targets questionWrtBtn in the SPACE area, with props built from the
                // room info, stage info and ask id.
                val sendData = Helpers.withTarget(SendData(), "questionWrtBtn", "SPACE")
                    .addProps(AskQuestionProps(model, data, askId))
                // The from and corporation id fields are set only when stage info exists;
                // otherwise the event goes out without them, and a null result from a_2.f becomes
                // an empty string.
                if (data != null) {
                    val stageId = data.stageInfo.stageId
                    val from = com.android.billingclient.api.a_2.f(sendData, stageId ?: "", data)
                    sendData.setFrom(from ?: "")
                    sendData.setCorporationId(data.corporationId ?: "")
                }
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val analyticsTrackerMe = AnalyticsTracker.instance
                val link = com.android.billingclient.api.a_2.p(analyticsTrackerMe, path, "/")
                // The scheme-plus-host path and "/" go to a_2.p, and its result is sent with the
                // tracker's userLogPath, the tracker and the event.
                com.android.billingclient.api.a_2.y(link, analyticsTracker.userLogPath, analyticsTrackerMe, sendData)
            }
            5 -> {
                val view = target as CircleActivity
                val channel = view.viewModel
                val model = CircleActivity.bookMarkViewItem
                val hostId = CircleLauncher.roomInfo().id
                val askId = (argument as FireStoreAskData).id
                // The !! throws before anything is launched when no bookmark item is stored; a
                // null host id or ask id is passed as an empty string.
                val bookmark = model!!
                // The ask is closed on the view model's scope (its result is not used), and the
                // share card is hidden at once without waiting for it.
                CoroutineLauncher.launch(ViewUtils.viewModelScope(channel), null, { closeAskAnything(bookmark, hostId ?: "", askId ?: "") {} }, 3)
                view.binding.askShare.visibility = View.GONE
            }
            6 -> {
                val v = target as LiveHostFragment
                // Nothing happens when the fragment is not attached, since requireActivity would
                // throw.
                if (v.isAdded) {
                    try {
                        if (v.requireActivity() is CircleActivity) {
                            (v.requireActivity() as CircleActivity).showLimitState(
                                CircleLimitType.HOST_LIVE_RECONNECT_PROGRESS,
                                true
                            )
                        }
                        (argument as ReconnectState).retryPending = true
                    } catch (e: Exception) {
                        // the fragment may already be detached
                    }
                    // Removing the pending task before reposting restarts the delay, so calls
                    // arriving within 2000 ms of each other push the report back and it runs once,
                    // 2000 ms after the last call.
                    val state = argument as ReconnectState
                    state.mainHandler.removeCallbacks(state.reportTask)
                    state.mainHandler.postDelayed(state.reportTask, 2000L)
                }
            }
            7 -> {
                val v = target as StarChatFragment
                // The item is read from the shared ref when the lambda runs, so a value stored
                // after the lambda was created is used; with no item or no base message the time
                // is 0.
                val item = (argument as Ref.ObjectRef<ChatData?>).element
                val time = item?.baseMessage?.createdAt ?: 0L
                v.loadNextMessages(time)
            }
            8 -> {
                AppUtils.log("sendbird>star>doOperatorListQuery ok", "sam")
                val v = target as StarChatFragment
                // The star user is added only to an empty list, so a repeated run does not add a
                // duplicate sender.
                if (v.senderUserIds.size == 0) {
                    v.senderUserIds.add(v.starUserId)
                }
                // Both handlers are registered under fixed identifiers, each built from the
                // fragment and 1.
                SendbirdChat.addConnectionHandler("star_connection_handler_id", StarConnectionHandler(v, 1))
                SendbirdChat.addChannelHandler("star_channel_handler_id", StarChannelHandler(v, 1))
                // The channel is stored before the first page is requested, using Long.MAX_VALUE,
                // the largest Long, as the starting time.
                v.openChannel = argument as OpenChannel
                // fails early when the chat adapter has not been set up yet
                v.circleStarChatAdapter
                v.loadPreviousMessages(Long.MAX_VALUE)
            }
            9 -> {
                // An empty list still logs a count of 0 and sends the analytics event, but starts
                // no download.
                Helpers.logCount("addVideodown>> ", (target as List<*>).size, "sam")
                (argument as PrivateLockerFragment).pendingCallbacks.clear()
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val url = CircleActivity.bookMarkViewItem?.url
                // The host comes from AppUtils.hostOf here, not from the URL parsing used by kind
                // 4 and saveDdayAndLog.
                val host = AppUtils.hostOf(url ?: "")
                val obj = argument as PrivateLockerFragment
                val info = obj.stageInfo
                val item = obj.liveRoom
                val items = target as List<*>
                // The event targets multiDownloadBtn, with props from the stage info, the live
                // room and the selected messages.
                val sendData = Helpers.withTarget(SendData(), "multiDownloadBtn", "SPACE")
                    .addProps(MultiDownloadProps(info, item, items))
                if (info != null) {
                    val stageId = info.stageInfo.stageId
                    val from = com.android.billingclient.api.a_2.f(sendData, stageId ?: "", info)
                    sendData.setFrom(from ?: "")
                    sendData.setCorporationId(info.corporationId ?: "")
                }
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val domainInfo = AnalyticsTracker.instance
                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(domainInfo, host, "/"),
                    tracker.userLogPath,
                    domainInfo,
                    sendData
                )
                val obj2 = argument as PrivateLockerFragment
                // Each message is handled by its item type; a null item or any other type is
                // skipped. The list cast is unchecked, so an element that is not a
                // ChatMessageWrapper fails only when it is read.
                for (v in target as List<ChatMessageWrapper>) {
                    when (v.item?.type) {
                        "PRIVATE_MESSAGE_AUDIO" -> {
                            val downloader = MediaDownloader()
                            // Each downloader joins pendingCallbacks before it starts; audio
                            // passes 0 to AudioCacheHandler and video passes 1.
                            obj2.pendingCallbacks.add(downloader)
                            val activity = obj2.requireActivity() as AppCompatActivity
                            downloader.start(activity, v, FlagLambda.LAMBDA_16, AudioCacheHandler(obj2, v, 0))
                        }
                        "PRIVATE_MESSAGE_VIDEO" -> {
                            val downloader = MediaDownloader()
                            obj2.pendingCallbacks.add(downloader)
                            val activity = obj2.requireActivity() as AppCompatActivity
                            downloader.start(activity, v, FlagLambda.LAMBDA_17, AudioCacheHandler(obj2, v, 1))
                        }
                        "PRIVATE_MESSAGE_IMAGE" -> {
                            com.android.billingclient.api.a_2.w("addVideodown>> d: ", v.originalUrl, "sam")
                            AppUtils.log("addVideodown>> d2: " + v.fileUrl, "sam")
                            val activity = obj2.requireActivity()
                            val downloadViewModel = ImageDownloader(activity, null)
                            obj2.pendingCallbacks.add(downloadViewModel)
                            // The original URL is preferred, then the file URL, then an empty
                            // string; the success and failure callbacks do nothing.
                            val imageUrl = v.originalUrl ?: v.fileUrl ?: ""
                            downloadViewModel.requestPermissionAndDownload(imageUrl, {}, {})
                        }
                    }
                }
            }
            10 -> saveDdayAndLog()
            else -> {
                val activity = target as MyActivity
                val viewModel = activity.viewModel
                val item = argument as BookMarkViewItem
                // The token is read before the login info is cleared below, and a null token is
                // sent as an empty string.
                val accessToken = item.accessToken
                // The disconnect runs on the view model's scope; the clearing and navigation below
                // proceed at once without waiting for it.
                CoroutineLauncher.launch(
                    ViewUtils.viewModelScope(viewModel),
                    null,
                    { sendPushDisconnect(item, accessToken.orEmpty()) },
                    3
                )
                // The view model and stored login are cleared first, then listeners get the
                // refresh broadcast, the login UI updates, and home opens.
                activity.viewModel.clear()
                PrefsUtils.clearLoginInfo(activity)
                LocalBroadcaster.getInstance(activity).sendBroadcast(Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))
                activity.updateLoginState()
                Navigator.open(activity, Destination.home, true)
            }
        }
    }

    /**
     * Stores the activity's d-day card key under a preference key tied to the room and the step
     * held in target, then sends a closeBtn analytics event. Step 1 writes
     * KEY_PM_DDAY_DATE-<roomId>-1st directly; any other step passes the room id and the step
     * followed by st to a_2.j, so step 3 contributes 3st. A null circleId becomes an empty string,
     * and commit writes the preference synchronously.
     */
    private fun saveDdayAndLog() {
        val step = target as Int?
        if (step == null || step != 1) {
            val activity = argument as PrivateMessageActivity
            val roomId = activity.circleId ?: ""
            val event = "${target as Int?}st"
            val date = (argument as PrivateMessageActivity).dDayCardKey
            val editor = PrefsUtils.getPreferences(activity).edit()
            editor.putString(com.android.billingclient.api.a_2.j("KEY_PM_DDAY_DATE-", roomId, "-", event), date)
            editor.commit()
        } else {
            val activity = argument as PrivateMessageActivity
            val roomId = activity.circleId ?: ""
            val date = activity.dDayCardKey
            val editor = PrefsUtils.getPreferences(activity).edit()
            editor.putString("KEY_PM_DDAY_DATE-$roomId-1st", date)
            editor.commit()
        }
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        val url = CircleActivity.bookMarkViewItem?.url
        // Uses the same scheme-plus-host rule as kind 4; a missing or malformed URL leaves host
        // empty.
        var host = ""
        try {
            val parsed = URL(url ?: "")
            host = parsed.protocol + "://" + parsed.host
        } catch (e: Exception) {
            // a malformed url leaves the host empty
        }
        val activity = argument as PrivateMessageActivity
        val stageInfo = activity.webStageInfo
        val roomItem = activity.liveCircleItem
        // The event targets closeBtn, with props from the activity's stage info and live circle
        // item.
        val data = Helpers.withTarget(SendData(), "closeBtn", "SPACE")
            .addProps(CloseButtonProps(stageInfo, roomItem))
        if (stageInfo != null) {
            val stageId = stageInfo.stageInfo.stageId
            val from = com.android.billingclient.api.a_2.f(data, stageId ?: "", stageInfo)
            data.setFrom(from ?: "")
            data.setCorporationId(stageInfo.corporationId ?: "")
        }
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val currentTracker = AnalyticsTracker.instance
        // The host and "/" go to a_2.p, and its result is sent with the first tracker's
        // userLogPath, the tracker and the event.
        com.android.billingclient.api.a_2.y(
            com.android.billingclient.api.a_2.p(currentTracker, host, "/"),
            tracker.userLogPath,
            currentTracker,
            data
        )
    }
}
