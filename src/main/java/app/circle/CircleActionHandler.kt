/*
 * Bundles many small callbacks into one class. The constructor's kind number picks the behaviour,
 * and target and context hold whatever that behaviour captured, cast back to concrete types on
 * each call. The generic invoke is the entry point: it handles some kinds inline and forwards the
 * rest to the typed helpers below. Each helper switches on kind again and treats its fall-through
 * branch as the one remaining kind it serves. A kind paired with the wrong target or context type
 * fails with a ClassCastException only at call time. Ref holders in target or context let a
 * callback share a counter or a done flag with the code that built it.
 */
package app.circle

import android.content.BroadcastReceiver
import android.content.Context
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.tracking.AnalyticsTracker
import app.tracking.MessageCancelLogBuilder as MessageCancelProps
import app.tracking.QuestionListDetailLog as TextAnswerProps
import app.tracking.EachMessageTranslTracker as TranslateClickProps
import kotlinx.coroutines.Deferred
import app.audio.AudioPlayer
import app.binding.RecorderBase
import app.binding.PrivateMessageItemBinding7
import app.binding.PrivateMessageItemBinding
import app.bottomsheet.DismissibleSheet
import app.bottomsheet.FullScreenSheet as SheetDialog
import app.circle.pm.PrivateLockerFragment
import app.circle.pm.PrivateAudioRecordFragment
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter
import app.circle.pm.PrivateMessageViewHolder3 as PrivateMessageAltViewHolder
import app.circle.pm.CircleHistoryFragment as PrivateMessageHistoryFragment
import app.circle.pm.PrivateMessageViewHolder
import app.circle2.finishAskAnythingCoroutine
import app.circle2.CircleActionTask as ChatPlusMenuClick
import app.circle2.CircleActivityAction
import app.circle2.CircleStateUpdater as CircleActivityCallback
import app.circle2.AskAnythingStartHandler
import app.circle2.CircleHistoryAdapter
import app.circle2.CircleHistoryFragment
import app.circle2.CircleLauncher
import app.circle2.CircleMode
import app.circle2.CircleStarChatAdapter as CircleRoomPanel
import app.circle2.DialogAction as SheetDismissAction
import app.circle2.CircleRoomCallback as StarUserSelectAction
import app.circle.sheet.AskDetailSheet
import app.circle.sheet.ChatPlusMenuAction
import app.circle.sheet.ChatPlusMenuSheet
import app.circle.sheet.CircleAskListSheet
import app.circle.sheet.CircleAskSheet
import com.google.mlkit.nl.translate.TranslateLanguage
import app.chat.ChatMessageWrapper as MessageViewItem
import app.locker.LockerViewHolder as MessageThumbnailHolder
import app.tracking.EventTracker
import translate.TranslateManager
import translate.TranslationRequest as TranslateRequest
import app.util.AppUtils
import app.callback.ResultCallback
import app.util.CircleAction as SheetCallback
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.AskAnythingCreatableResponse
import com.elrivan.bstage.browser.network.data.AskAnythingStarUserSummaryResponse
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CirclePMTranslateItem
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.HomeTutorialResponseData
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.data.OfflineRoomMediaMessageDownloadResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageThreadActivity
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem
import com.elrivan.bstage.kq.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Callback whose behaviour is selected by [kind]; [target] and [context] carry the captured values.
 */
class CircleActionHandler(
    val kind: Int,
    val target: Any?,
    val context: Any?,
) : (Any?) -> Any?, ResultCallback {

    /**
     * Handles the Boolean-argument kinds reached through the generic invoke: 19, 22, 24, 25, 27,
     * and the final branch, which the dispatcher only reaches for 28. Target and context are cast
     * per branch, so each kind needs its matching captured types.
     */
    fun invoke(value: Boolean) {
        when (kind) {
            19 -> {
                (target as DismissibleSheet).dismiss()
                // Lazily creates the shared tracker under a lock on its class, so two threads
                // cannot each create their own instance; the read after the block sees the
                // instance all callers share.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val analyticsTracker = AnalyticsTracker.instance!!
                val ba = CircleActivity.bookMarkItem
                var url = ba?.url
                if (url == null) url = ""
                var url2 = ""
                try {
                    val url1: URL = URL(url)
                    url2 = url1.protocol + "://" + url1.host
                } catch (e: Exception) {
                }
                val w = context as PrivateMessageActivity
                val webStageInfo = w.webStageInfo
                val liveCircleItem = w.liveCircleItem
                // Builds the cancel-button event with props from the activity's stage and circle
                // and the Boolean argument. from and corporationId are set only when stage info
                // exists, each defaulting to empty.
                val empty = SendData()
                val analyticsTracker_event = EventTracker.withEvent(empty, "msgCancelBtn", "SPACE")
                    .addProps(MessageCancelProps(webStageInfo, liveCircleItem, value))
                if (webStageInfo != null) {
                    val from = a_2.f(analyticsTracker_event, (webStageInfo.stageInfo.stageId
                        ?: ""), (webStageInfo))
                    analyticsTracker_event.from = from ?: ""
                    analyticsTracker_event.corporationId = webStageInfo.corporationId ?: ""
                }
                // The same lazy creation runs again before sending, so the send path never reads a
                // null instance.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val analyticsTracker2 = AnalyticsTracker.instance!!
                a_2.y(a_2.p(analyticsTracker2, url2, "/"), analyticsTracker.session, analyticsTracker2, analyticsTracker_event)
            }
            22 -> {
                // Runs with the player's current position. The row is touched only if the adapter
                // still records this player's file as the one playing.
                val w = target as AudioPlayer
                val currentPosition = w.position
                val w1 = context as PrivateMessageAdapter
                if (w1.playingPath == w.getFilePath()) {
                    // A negative position skips the visualizer limit and the length text, but the
                    // play icon below is still reset.
                    if (currentPosition >= 0) {
                        val tmp = w1.playingHolder
                        // The bound holder's root tag must still equal the playing position, so a
                        // recycled holder now showing another row fails this check and is left
                        // alone.
                        if (tmp != null && tmp.root.tag == w1.playingPosition) {
                            if (tmp is PrivateMessageItemBinding) {
                                tmp.visualizer.max = currentPosition.toInt()
                            } else if (tmp is PrivateMessageItemBinding7) {
                                tmp.visualizer.max = currentPosition.toInt()
                            }
                        }
                    }
                    val holder = w1.playingHolder
                    if (holder != null && holder.root.tag == w1.playingPosition) {
                        if (holder is PrivateMessageItemBinding) {
                            holder.ivAudioPlay.setImageResource(R.drawable.ico_default_16_play)
                            if (currentPosition >= 0) {
                                holder.tvAudioLength.text = PrivateMessageAdapter.formatDuration(currentPosition)
                            }
                        } else if (holder is PrivateMessageItemBinding7) {
                            holder.ivAudioPlay.setImageResource(R.drawable.ico_default_16_play)
                            if (currentPosition >= 0) {
                                holder.tvAudioLength.text = PrivateMessageAdapter.formatDuration(currentPosition)
                            }
                        }
                    }
                }
            }
            24 -> {
                val item = target as MessageViewItem
                item.selected = value
                // The check border shows only when the item is both in selection mode and
                // selected; clearing either flag hides it.
                val view = (context as MessageThumbnailHolder).binding.vBorderCheck
                view.visibility = if (item.selectionMode && item.selected) View.VISIBLE else View.GONE
            }
            25 -> {
                // True finishes the ask whose id is in context; false only runs the sheet's
                // dismiss callback. The bookmark and the room id must be non-null here or the
                // assertions throw.
                if (value) {
                    val sheet = target as ChatPlusMenuSheet
                    val viewModel = sheet.chatViewModel
                    val bookMarkViewItem = CircleActivity.bookMarkItem!!
                    val roomId = CircleLauncher.roomInfo().id!!
                    val askAnythingId = context as String
                    val callback = ChatPlusMenuAction(sheet, 0)
                    // The ended ask is finished on an IO thread; its result comes back in the view
                    // model's scope (the main thread), so it is dropped once that view model is
                    // cleared.
                    finishAskAnythingCoroutine(bookMarkViewItem, roomId, askAnythingId) { result ->
                        viewModel.viewModelScope.launch { callback(result) }
                    }
                } else {
                    (target as ChatPlusMenuSheet).onDismissCallback?.invoke()
                }
            }
            27 -> {
                // The tutorial version is recorded only on confirmation; false leaves the stored
                // values as they were.
                if (value) {
                    onTutorialConfirmed(target as MainActivity, (context as HomeTutorialResponseData).version)
                }
            }
            else -> {
                if (value) {
                    onTutorialConfirmed(target as WebViewActivity, (context as HomeTutorialResponseData).version)
                }
            }
        }
    }

    /**
     * Every kind enters here. Kinds 0, 2, 6, 7, 18, 23 and the final branch are handled inline,
     * and the others are forwarded to a helper or to invoke(Boolean) after casting the argument.
     * Every branch returns Unit except the sheet builders for 8, 10 and 11, which return the built
     * Fragment.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Completion handler that feeds a Deferred's outcome into a CallbackToFutureAdapter
            // completer. getCompleted is valid only after the Deferred has completed, so this must
            // run as its completion handler.
            val error = p1 as Throwable?
            @Suppress("UNCHECKED_CAST")
            val completer = target as CallbackToFutureAdapter.Completer<Any?>
            if (error != null) {
                // On the JVM, coroutine cancellation uses this same exception type, so a cancelled
                // Deferred cancels the future instead of failing it.
                if (error is CancellationException) {
                    completer.setCancelled()
                } else {
                    completer.setException(error)
                }
            } else {
                @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
                completer.set((context as Deferred<*>).getCompleted())
            }
            Unit
        }
        2 -> {
            // Each step has its own try, so a throwing callback still lets the receiver be
            // unregistered, and the static reference is cleared even if both steps fail.
            val receiver = p1 as BroadcastReceiver
            try {
                (target as Function0<*>?)?.invoke()
            } catch (e: Exception) {
                AppUtils.log("shortcutReceiver1-$e", "max")
            }
            try {
                (context as Context).unregisterReceiver(receiver)
            } catch (e: Exception) {
                AppUtils.log("shortcutReceiver2-$e", "max")
            }
            AppUtils.shortcutReceiver = null
            Unit
        }
        3 -> {
            fillLogProps(p1 as JsonObject?)
            Unit
        }
        4 -> {
            fillLogProps(p1 as JsonObject?)
            Unit
        }
        5 -> {
            fillLogProps(p1 as JsonObject?)
            Unit
        }
        6 -> {
            // Receives the result of language identification for the request held in target.
            val w = p1 as String?
            AppUtils.log("translate- identifiedLanguage w = $w || ${(target as TranslateRequest).originText}", "max")
            // Only codes in ML Kit's list of translatable languages proceed. A null or unlisted
            // code fails this check, so the assertion below only ever sees a listed code.
            if (TranslateLanguage.getAllLanguages().contains(w)) {
                (target as TranslateRequest).originCode = w
                val tmp = (context as TranslateManager)
                TranslateManager.translateItem(tmp, w!!, target as TranslateRequest)
            } else {
                // For an unsupported language the request goes back to its callback untranslated,
                // leaves the in-progress set, and the queue advances. All three steps run under
                // the manager's lock so another request's bookkeeping cannot interleave.
                val tmp = (context as TranslateManager)
                val p = target as TranslateRequest
                synchronized(tmp.lock) {
                    p.callback?.invoke(p)
                    tmp.inProgressItems.remove(p)
                    tmp.processQueueHead()
                }
            }
            Unit
        }
        7 -> {
            val w = (target as PrivateLockerFragment)
            val w2 = w.binding
            // A visible cancel label is read as the photo state, which only resets the fragment's
            // UI; otherwise the dialog is dismissed. Exactly one of the two runs.
            val isPhoto = w2.textCancel.visibility == View.VISIBLE
            if (isPhoto) {
                w.resetUiState()
            }
            if (!isPhoto) {
                (context as SheetDialog).dismiss()
            }
            Unit
        }
        8 -> {
            // Kinds 8, 10 and 11 return the sheet that createBottomSheet builds instead of Unit.
            createBottomSheet(p1 as DismissibleSheet)
        }
        9 -> {
            updateProgress((p1 as Number).toInt())
            Unit
        }
        10 -> {
            createBottomSheet(p1 as DismissibleSheet)
        }
        11 -> {
            createBottomSheet(p1 as DismissibleSheet)
        }
        12 -> {
            onViewClick(p1 as View)
            Unit
        }
        13 -> {
            onViewClick(p1 as View)
            Unit
        }
        14 -> {
            updateVisibility(p1 as CircleHistoryItem?)
            Unit
        }
        15 -> {
            onViewClick(p1 as View)
            Unit
        }
        16 -> {
            updateProgress((p1 as Number).toInt())
            Unit
        }
        17 -> {
            updateVisibility(p1 as CircleHistoryItem?)
            Unit
        }
        18 -> {
            @Suppress("UNCHECKED_CAST")
            val responses = p1 as ArrayList<OfflineRoomMediaMessageDownloadResponse>?
            val onDone = target as Function0<*>
            // A null list means no download urls came back. onDone runs exactly once on either
            // path.
            if (responses == null) {
                AppUtils.log("addVideodown>> downurl not found", "max")
                onDone.invoke()
            } else {
                @Suppress("UNCHECKED_CAST")
                val items = context as List<MessageViewItem>
                // The result of filter is discarded; it runs only for its per-item side effects.
                // An item matches when the response id equals its message's originMessageId, or
                // the message's own id when that is null, so several items can match one response.
                for (response in responses) {
                    // Attach the download url to every item that belongs to this message.
                    items.filter { item ->
                        val originMessageId = item.message?.originMessageId ?: item.message?.id
                        val matched = response.offlineRoomMessageId == originMessageId
                        if (matched) {
                            // Image messages also get the url as originalUrl. Every matched item
                            // with a video gets it as audioServerPath.
                            if (item.message?.type == "PRIVATE_MESSAGE_IMAGE") {
                                item.originalUrl = response.downloadUrl
                            }
                            item.video?.audioServerPath = response.downloadUrl
                            AppUtils.log(
                                "addVideodown>> downurl ${response.offlineRoomMessageId} || ${response.downloadUrl}",
                                "max"
                            )
                        }
                        matched
                    }
                }
                onDone.invoke()
            }
            Unit
        }
        19 -> {
            invoke(p1 as Boolean)
            Unit
        }
        20 -> {
            onViewClick(p1 as View)
            Unit
        }
        21 -> {
            onViewClick(p1 as View)
            Unit
        }
        22 -> {
            invoke(p1 as Boolean)
            Unit
        }
        23 -> {
            // The translation reaches the callback and the event is logged only while the thread
            // activity is alive; after it is destroyed, the result is dropped silently.
            val w1 = p1 as CirclePMTranslateItem?
            if (!(target as PrivateMessageThreadActivity).isDestroyed) {
                @Suppress("UNCHECKED_CAST")
                (context as (CirclePMTranslateItem?) -> Unit).invoke(w1)
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val analyticsTracker = AnalyticsTracker.instance!!
                val ba = CircleActivity.bookMarkItem
                var url = ba?.url
                if (url == null) url = ""
                var url2 = ""
                try {
                    val url1: URL = URL(url)
                    url2 = url1.protocol + "://" + url1.host
                } catch (e: Exception) {
                }
                val w = target as PrivateMessageThreadActivity
                val stageInfoData = w.stageInfo
                val liveCircleInfoData = w.circleItem
                val empty = SendData()
                // Props carry the parent message id, defaulting to empty, plus the source and
                // target language codes, which stay null when the result itself is null.
                val analyticsTracker_event = EventTracker.withEvent(empty, "eachmsgTranslBtn", "SPACE")
                    .addProps(TranslateClickProps(liveCircleInfoData, stageInfoData, (w.parentMessageId
                        ?: ""), (w1?.originLanguageCode), (w1?.translatedLanguageCode)))
                if (stageInfoData != null) {
                    val from = a_2.f(analyticsTracker_event, (stageInfoData.stageInfo.stageId
                        ?: ""), (stageInfoData))
                    analyticsTracker_event.from = from ?: ""
                    analyticsTracker_event.corporationId = stageInfoData.corporationId ?: ""
                }
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val analyticsTracker2 = AnalyticsTracker.instance!!
                a_2.y(a_2.p(analyticsTracker2, url2, "/"), analyticsTracker.session, analyticsTracker2, analyticsTracker_event)
            }
            Unit
        }
        24 -> {
            invoke(p1 as Boolean)
            Unit
        }
        25 -> {
            invoke(p1 as Boolean)
            Unit
        }
        26 -> {
            // The raw argument is passed on, because sendTextAnswer only checks whether it is
            // null.
            sendTextAnswer(p1)
            Unit
        }
        27 -> {
            invoke(p1 as Boolean)
            Unit
        }
        28 -> {
            invoke(p1 as Boolean)
            Unit
        }
        else -> {
            // Final branch, taken for kind 1 and any kind not listed above. It turns the target
            // url string and the tapped stage info, which may be null, into a new bookmark.
            val w1 = p1 as StageInfoViewItem?
            val w = target as String
            // The space is the origin of the target url. The tapped stage id, which may be null,
            // becomes the bookmark's stage id.
            val space = AppUtils.getUrlOrigin(w)
            AppUtils.log("web TutorialDialog Click > getSpaceInfo = ${w1?.stageId} // $space || $w", "max")
            (context as WebViewActivity).apply {
                stageViewModel.addBookMark(
                    BookMarkViewItem(-1, null, null, space, stageId = w1?.stageId)
                    , w)
            }
            Unit
        }
    }

    /**
     * Records the confirmed tutorial version and the day of confirmation in the preferences file
     * named after the package. commit writes synchronously, so both values are stored before the
     * method returns.
     */
    private fun onTutorialConfirmed(activity: Context, version: Int) {
        activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
            .putInt(
                "KEY_SHOW_HOME_TUTORIAL_VERSION",
                version
            )
            .commit()
        // The date is formatted as year-month-day in the default locale; if formatting throws, an
        // empty string is stored instead.
        val date: String = try {
            val calendar: Date = Date()
            calendar.time = System.currentTimeMillis()
            val dateFormat1 =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            dateFormat1.format(calendar)
        } catch (e: Exception) {
            ""
        }
        activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit().putString(
            "KEY_SHOW_HOME_TUTORIAL_DATE",
            date
        ).commit()
    }

    /**
     * A non-null argument marks the sheet's question answered with the text captured in context. A
     * null argument skips that marking but still logs the button event and still invokes the
     * sheet's action.
     */
    private fun sendTextAnswer(p1: Any?) {
        val sheet = target as AskDetailSheet
        if (p1 != null) {
            sheet.question.selected = true
            sheet.question.answerMessage = context as String?
        }
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val analyticsTracker = AnalyticsTracker.instance!!
        val ba = CircleActivity.bookMarkItem
        var url = ba?.url
        if (url == null) url = ""
        var url2 = ""
        try {
            val url1: URL = URL(url)
            url2 = url1.protocol + "://" + url1.host
        } catch (e: Exception) {
        }
        // Stage and room come from static state rather than from the sheet, so they describe
        // whichever circle is current when the answer is sent.
        val stageInfoData = CircleActivity.currentStageInfo
        val circleRoomInfoResponseData = CircleLauncher.roomInfo()
        val empty = SendData()
        val analyticsTracker_event = EventTracker.withEvent(empty, "sendTextAnswerBtn", "SPACE")
            .addProps(TextAnswerProps(circleRoomInfoResponseData, stageInfoData, sheet.starSummary.id
                ?: ""))
        if (stageInfoData != null) {
            val from = a_2.f(analyticsTracker_event, (stageInfoData.stageInfo.stageId
                ?: ""), (stageInfoData))
            analyticsTracker_event.from = from ?: ""
            analyticsTracker_event.corporationId = stageInfoData.corporationId ?: ""
        }
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val analyticsTracker2 = AnalyticsTracker.instance!!
        a_2.y(a_2.p(analyticsTracker2, url2, "/"), analyticsTracker.session, analyticsTracker2, analyticsTracker_event)
        // The sheet's action runs only while the sheet is still attached, so a sheet removed
        // before this point is not called back.
        if (sheet.isAdded) {
            sheet.onAction?.invoke(true)
        }
    }

    /**
     * Builds the sheet for kinds 8 and 10, and for kind 11 in the fall-through. p1 is handed to
     * the callbacks wired into each built sheet.
     */
    fun createBottomSheet(p1: DismissibleSheet): Fragment {
        when (kind) {
            8 -> {
                val w = (target as CircleActivity)
                val ChatPlusMenuSheet: ChatPlusMenuSheet = ChatPlusMenuSheet()
                // Album is enabled only in chat mode. Ask is enabled only when a response exists
                // with creatable exactly true, so a null response or a null flag disables it.
                ChatPlusMenuSheet.albumEnabled = w.currentMode == CircleMode.TypeChat
                val response = context as AskAnythingCreatableResponse?
                ChatPlusMenuSheet.askEnabled = if (response != null) response.creatable == true else false
                ChatPlusMenuSheet.onAlbumClick = ChatPlusMenuClick(p1, w, 0)
                ChatPlusMenuSheet.onAskClick = ChatPlusMenuClick(p1, w, 1)
                ChatPlusMenuSheet.onDismissCallback = SheetDismissAction(p1, 0)
                return ChatPlusMenuSheet
            }
            10 -> {
                val circleAskSheet: CircleAskSheet = CircleAskSheet()
                val activity = target as CircleActivity
                // The same IntRef is passed to the start handler and the dismiss callback, so a
                // value written through one is seen by the other.
                val selected = context as Ref.IntRef
                circleAskSheet.listener = AskAnythingStartHandler(activity, p1, selected)
                circleAskSheet.dismissAction = SheetCallback(3, circleAskSheet, selected, p1)
                circleAskSheet.bindingProvider = CircleActivityAction(activity, 1)
                return circleAskSheet
            }
        }
        // Kind 11 captures its values in the opposite slots from kind 10: target holds the star
        // summary response and context holds the activity.
        val response = target as AskAnythingStarUserSummaryResponse
        val activity = context as CircleActivity
        return CircleAskListSheet(
            response,
            activity.getColor(R.color.mode_bg_grouped_weak),
            StarUserSelectAction(response, activity, p1),
            CircleActivityCallback(activity, 1)
        )
    }

    /**
     * Kind 9 stores the tick count in a shared IntRef and shows it on the ask sheet. The
     * fall-through serves kind 16, a recording tick for the audio record fragment.
     */
    fun updateProgress(cnt: Int) {
        when (kind) {
            9 -> {
                (target as Ref.IntRef).element = cnt
                (context as CircleAskSheet).updateTimeLabel(cnt)
                return
            }
        }
        val fragment = target as PrivateAudioRecordFragment
        // Nothing happens unless the fragment is attached and its recorder exists and is
        // recording.
        if (fragment.isAdded) {
            val recorder = fragment.recorder
            if (recorder != null && recorder.isRecording) {
                (fragment.binding as RecorderBase).visualizer.update(cnt, fragment.recorder?.maxAmplitude() ?: 0)
                val durationMillis = fragment.recorder?.elapsedMs() ?: 0L
                val unit = TimeUnit.MILLISECONDS
                // Elapsed time is split with modulo so minutes and seconds wrap. For 75,000 ms
                // this gives hours 0, minutes 1 and seconds 15, shown as 1:15. For 3,725,000 ms it
                // gives 1, 2 and 5, shown as 01:02:05.
                val seconds = (unit.toSeconds(durationMillis) % 60).toInt()
                val minutes = (unit.toMinutes(durationMillis) % 60).toInt()
                val hours = unit.toHours(durationMillis).toInt()
                (fragment.binding as RecorderBase).timeText.text = if (hours == 0) {
                    String.format("%01d:%02d", minutes, seconds)
                } else {
                    String.format("%02d:%02d:%02d", hours, minutes, seconds)
                }
                // Stop and save once the recording reaches its length limit.
                if ((fragment.recorder?.elapsedMs() ?: 0L) >= 300200L) {
                    // The BooleanRef is a done flag shared across ticks. It is set before saving,
                    // so ticks that keep arriving past the limit do not save the recording a
                    // second time.
                    val saved = context as Ref.BooleanRef
                    if (!saved.element) {
                        val duration = fragment.recorder?.elapsedMs()
                        saved.element = true
                        val filePath = fragment.recorder?.filePath
                        // Touch handling is released first, then the file is saved with the
                        // duration read just before, and finally the owner's cancel callback runs.
                        fragment.releaseTouch()
                        fragment.saveRecording(filePath, saved.element, duration)
                        fragment.onCancelCallback?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Sends true to the captured callback only for a non-null item whose status is SHOW, and only
     * while the fragment is attached. Kind 14 uses one history fragment type; the fall-through,
     * kind 17, uses the other.
     */
    fun updateVisibility(p1: CircleHistoryItem?) {
        when (kind) {
            14 -> {
                if ((target as CircleHistoryFragment).isAdded) {
                    @Suppress("UNCHECKED_CAST")
                    (context as (Boolean) -> Unit)(p1 != null && p1.status == "SHOW")
                }
                return
            }
        }
        if ((target as PrivateMessageHistoryFragment).isAdded) {
            @Suppress("UNCHECKED_CAST")
            (context as (Boolean) -> Unit)(
                p1 != null && p1.status == "SHOW"
            )
        }
    }

    fun onViewClick(p1: View) {
        when (kind) {
            12 -> {
                target as CircleHistoryAdapter
                return
            }
            13 -> {
                val w = target as CircleHistoryItem
                // A history row click is forwarded only for replay status ENCODING, NO_RECORD or
                // PLAYABLE. A null status becomes empty and is ignored, as is any other value.
                if (w.replayStatus.orEmpty() == "ENCODING" || w.replayStatus.orEmpty() == "NO_RECORD" || w.replayStatus.orEmpty() == "PLAYABLE") {
                    (context as CircleHistoryAdapter).onItemClick?.invoke(w)
                }
                return
            }
            15 -> {
                target as CircleRoomPanel
                return
            }
            20 -> {
                // Image click in a message row. The item is looked up at the holder's current
                // adapter position and must be a private message item, or the cast throws. Without
                // an event listener the click is ignored.
                val adapter = target as PrivateMessageAdapter
                val listener = adapter.eventListener
                if (listener != null) {
                    val holder = context as PrivateMessageViewHolder
                    val h = adapter.getItemAt(holder.adapterPosition) as CirclePrivateMessageItem
                    holder.adapterPosition
                    listener.onImageClick(p1, h)
                }
                return
            }
        }
        // Kind 21 does the same lookup and forwarding with the alternate holder type.
        val adapter = target as PrivateMessageAdapter
        val listener = adapter.eventListener
        if (listener != null) {
            val holder = context as PrivateMessageAltViewHolder
            val h = adapter.getItemAt(holder.adapterPosition) as CirclePrivateMessageItem
            holder.adapterPosition
            listener.onImageClick(p1, h)
        }
    }

    /**
     * Fills a log's properties for kinds 3 and 4, and for kind 5 in the fall-through. A null json
     * makes every add a no-op, though kind 4 still builds its array.
     */
    fun fillLogProps(json: JsonObject?) {
        when (kind) {
            3 -> {
                // Room id and creator are added only when the room exists, but the type is added
                // either way.
                val room = target as LiveCirclesRoomDataItem?
                if (room != null) {
                    val item = context as MessageViewItem?
                    json?.addProperty("id", room.id)
                    json?.addProperty("starUserId", room.creatorId)
                    json?.addProperty("itemId", item?.message?.id)
                    json?.addProperty("itemType", item?.message?.type)
                }
                json?.addProperty("type", "CIRCLE")
            }
            4 -> {
                val room = target as LiveCirclesRoomDataItem?
                if (room != null) {
                    json?.addProperty("id", room.id)
                    json?.addProperty("starUserId", room.creatorId)
                }
                val items = JsonArray()
                @Suppress("UNCHECKED_CAST")
                for (item in context as List<MessageViewItem>) {
                    val entry = JsonObject()
                    entry.addProperty("itemId", item.message?.id)
                    entry.addProperty("itemType", item.message?.type)
                    items.add(entry)
                }
                json?.add("items", items)
                json?.addProperty("type", "CIRCLE")
            }
            else -> {
                // Whole hours are taken from the raw offset, which excludes daylight saving.
                // Integer division truncates, so 19,800,000 ms gives 5 and the label GMT+5. A
                // negative value already carries its sign, so -18,000,000 ms gives GMT-5.
                val offsetHours = (TimeZone.getDefault().rawOffset / 3600000L).toInt()
                json?.addProperty("timezone", if (offsetHours >= 0) "GMT+$offsetHours" else "GMT$offsetHours")
                json?.addProperty("popEnterTime", System.currentTimeMillis())
                // target is the entered room and may be null, which falls back to an empty mode
                // and title. context is a second room info whose id and creator are read directly,
                // so it must be non-null.
                val enterRoom = target as CircleRoomInfoResponseData?
                json?.addProperty("popEnterMode", enterRoom?.mode ?: "")
                json?.addProperty("id", (context as CircleRoomInfoResponseData).id)
                json?.addProperty("type", "POP")
                json?.addProperty("name", enterRoom?.title ?: "")
                json?.addProperty("starUserId", (context as CircleRoomInfoResponseData).creatorId)
            }
        }
    }
}
