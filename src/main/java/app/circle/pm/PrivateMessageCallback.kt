/*
 * Routes callbacks from the private message screen, with each instance bound to one activity and
 * an integer kind fixed at construction. The untyped invoke casts its argument for that kind and
 * either handles it inline or forwards it to a typed handler for Boolean, message item, response
 * pair, view or string. Every handler reads or changes state held by the activity, such as its
 * adapter, binding views, paging cursor, loading flags and keyboard flags, and touches its views
 * directly. Several kinds build a click analytics record whose domain is the bookmark URL's scheme
 * and host, and hand it to the shared tracker instance. Kind 23 creates a kind 25 instance to
 * receive a fetch result, and kind 18 gives the adapter a kind 0 instance.
 */
package app.circle.pm

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.bottomsheet.BaseBottomSheet
import app.bottomsheet.DismissibleSheet
import app.callback.BooleanCallback
import app.util.ChatMode
import app.circle2.CircleLauncher
import app.circle2.CircleMode
import app.circle2.fetchCreatableCircles
import app.circle2.CircleSharedState
import app.context.BrowserUtils
import app.tracking.EventTracker as LogHelper
import app.chat.ChatMessageWrapper
import app.tracking.AnalyticsTracker
import app.tracking.BgColorSelectButtonLog
import app.tracking.BgPhotoSelectClickEvent
import app.tracking.TranslationToggleLog
import app.tracking.VoiceButtonLogBlock
import app.tracking.VoiceDetailLogAction
import app.util.AppUtils
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.CircleCreatableResponseData
import com.elrivan.bstage.browser.network.data.CirclePMSupportLocalesResponse
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import com.elrivan.bstage.browser.network.data.StickerListResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import kotlinx.coroutines.launch
import java.net.URL
import java.util.ArrayList

/**
 * Callbacks used by [PrivateMessageActivity]; [kind] selects which one this instance handles.
 */
class PrivateMessageCallback(
    val activity: PrivateMessageActivity,
    val kind: Int
) : BooleanCallback {
    /**
     * Each branch casts the argument to the type its kind expects, so a caller passing another
     * type gets a ClassCastException. The result is always Unit. Kinds with no branch of their
     * own, including 28 and above and negative values, fall to the last branch and are treated as
     * strings.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The number is read as a one-based position, so a value of 5 removes adapter index 4.
            // Nothing happens once the activity is destroyed.
            val count = (p1 as Number).toInt()
            if (!activity.isDestroyed) {
                activity.messageAdapter?.removeAt(count - 1)
            }
            Unit
        }
        // Kinds 1 to 8 and 21 use the Boolean overload. Kind 21 has no branch there, so it lands
        // in that overload's else branch.
        1 -> { invoke(p1 as Boolean); Unit }
        2 -> { invoke(p1 as Boolean); Unit }
        3 -> { invoke(p1 as Boolean); Unit }
        4 -> { invoke(p1 as Boolean); Unit }
        5 -> { invoke(p1 as Boolean); Unit }
        6 -> { invoke(p1 as Boolean); Unit }
        7 -> { invoke(p1 as Boolean); Unit }
        8 -> { invoke(p1 as Boolean); Unit }
        // Kinds 9, 10, 11 and 20 go to e. Kind 20 is handled by e's else branch.
        9 -> { e(p1 as CirclePrivateMessageItem?); Unit }
        10 -> { e(p1 as CirclePrivateMessageItem?); Unit }
        11 -> { e(p1 as CirclePrivateMessageItem?); Unit }
        12 -> {
            // The response is stored in a field reached through the activity class rather than
            // this instance, so every reader sees the latest value. The adapter then picks up the
            // translate locale, and messages are fetched from pendingCursor, with a null circleId
            // sent as an empty string.
            PrivateMessageActivity.supportLocalesResponse = p1 as CirclePMSupportLocalesResponse?

            activity.messageAdapter?.apply {
                targetLanguage = BrowserUtils.getPMTranslateLocale()
                notifyDataSetChanged()
            }

            activity.fetchMessagesDesc(activity.circleId ?: "", activity.pendingCursor)
            Unit
        }
        13 -> {
            val result = p1 as FileMessageData
            // The coroutine runs in the activity's lifecycleScope, so it is cancelled if the
            // activity is destroyed before FileMessageSaver finishes.
            activity.lifecycleScope.launch(block = FileMessageSaver(activity, result))
            Unit
        }
        // Kinds 14, 15 and 17 go to f. Kind 17 reaches f's else branch, which drives the sticker
        // progress indicator.
        14 -> { f(p1 as Boolean); Unit }
        15 -> { f(p1 as Boolean); Unit }
        16 -> {
            // A null response is stored as is before the emoticon panel is refreshed with false.
            activity.stickerList = p1 as StickerListResponse?
            activity.updateEmoticonPanel(false)
            Unit
        }
        17 -> { f(p1 as Boolean); Unit }
        // Kind 18 handles the first page of messages in c. Kind 19 reaches c's else branch, which
        // handles older pages.
        18 -> { c(p1 as Pair<*, *>?); Unit }
        19 -> { c(p1 as Pair<*, *>?); Unit }
        20 -> { e(p1 as CirclePrivateMessageItem?); Unit }
        21 -> { invoke(p1 as Boolean); Unit }
        22 -> {
            // The bottom window inset is taken as the keyboard height. Any value above zero means
            // the keyboard is showing, and zero means it was hidden.
            val keyboardHeight = (p1 as Insets).bottom
            val isShowKeyboard = keyboardHeight > 0
            LogHelper.logValue("onHeightChanged height = ", keyboardHeight, "max")
            AppUtils.logError("isShowEmoticonList  = ${activity.isInputPanelVisible()}", "max")

            if (isShowKeyboard) {
                // The last nonzero height is kept in the app's private preferences under
                // KEY_KEYBOARD_HEIGHT. commit writes it synchronously before the layout changes
                // that follow.
                val sp = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
                val editor = sp.edit()
                editor.putInt("KEY_KEYBOARD_HEIGHT", keyboardHeight)
                editor.commit()

                // Once the keyboard is up, the input layout is updated with false and keyboardOpen
                // is cleared. The hide branch reads that flag to decide whether to clear focus.
                activity.updateInputLayout(false)
                activity.keyboardOpen = false

                // The scroll to the newest message runs only when this show was not requested. The flag is cleared
                // just after, so each request covers one keyboard show.
                if (!activity.keyboardRequested) {
                    activity.binding.list.scrollToPosition(0)
                }

                activity.keyboardRequested = false
                // For the STAR role, the record button is hidden while the keyboard shows and
                // restored when it hides.
                if (activity.userRole == ChatMode.STAR) {
                    activity.binding.btnRecord.isVisible = false
                }
            } else {
                // On hide, the chat field loses focus only when keyboardOpen is false. The input
                // layout is restored only while the emoticon layout is INVISIBLE.
                if (!activity.keyboardOpen) activity.binding.etChat.clearFocus()
                if (activity.binding.layoutEmoticon.visibility == View.INVISIBLE) {
                    activity.updateInputLayout(true)
                }

                if (activity.userRole == ChatMode.STAR) {
                    activity.binding.btnRecord.isVisible = true
                }
            }

            // Bottom padding follows the keyboard height unless the input panel is visible, so a
            // hide event with height 0 resets the padding to 0.
            if (!activity.isInputPanelVisible()) {
                activity.binding.root.setPadding(0, 0, 0, keyboardHeight)
            }
            Unit
        }
        // Kind 23 opens the creatable-circle flow in a. Kind 24 inserts a mention into the chat
        // text.
        23 -> { a(p1 as View); Unit }
        24 -> { a(p1 as View); Unit }
        25 -> {
            // A null response or a null creatable flag both count as false. The flag reaches the
            // bottom sheet only through SubscriptionLambda.
            val creatable = (p1 as CircleCreatableResponseData?)?.creatable ?: false
            val sheet: BaseBottomSheet = DismissibleSheet(false, false, null, true, SubscriptionLambda(creatable, activity), 0)
            sheet.show(activity.supportFragmentManager, "bottom")
            Unit
        }
        26 -> {
            // A wrapper whose item is null does nothing. Otherwise the message ids are logged and
            // messages are loaded around that item.
            val item = (p1 as ChatMessageWrapper).item
            item?.let {
                AppUtils.logError("${it.id}|| ${it.originMessageId}", "max")
                activity.loadMessagesAround(it, true)
            }
            Unit
        }
        // Kind 27 and every kind without its own branch go to g, where only 27 has its own case.
        27 -> { g(p1 as String); Unit }
        else -> { g(p1 as String); Unit }
    }

    /**
     * Kinds 1, 2, 4 and 5 act only on true and ignore false.
     */
    operator fun invoke(p1: Boolean) {
        when (kind) {
            1 -> p1.takeIf { r1 -> r1 }
            ?.let {
                // The package: URI points the system settings screen at this app's own details
                // page.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:${activity.packageName}"))
                activity.startActivity(intent)
            }
            2 -> p1.takeIf { r1 -> r1 }
            ?.let {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:${activity.packageName}"))
                activity.startActivity(intent)
            }
            // Kind 3 refreshes the emoticon panel with false only when the argument is true.
            3 -> if (p1) {
                activity.updateEmoticonPanel(false)
            }
            4 -> p1.takeIf { r1 -> r1 }
            ?.let {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:${activity.packageName}"))
                activity.startActivity(intent)
            }
            5 -> p1.takeIf { r1 -> r1 }
            ?.let {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:${activity.packageName}"))
                activity.startActivity(intent)
            }
            // Kind 6 logs a translation toggle for the new state, then refreshes the translate
            // button and the adapter's translate setting.
            6 -> {
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val bookMarkItem = CircleActivity.bookMarkItem
                val domain = bookMarkItem?.url?.let { url ->
                    try {
                        val urlHost = URL(url)
                        urlHost.protocol + "://" + urlHost.host
                    } catch (e: Exception) { "" }
                } ?: ""

                val webStageInfo = activity.webStageInfo
                val liveCircleItem = activity.liveCircleItem

                val targetLang = BrowserUtils.getPMTranslateLocale()

                // The click target depends on the new state: translOnBtn for true, translOffBtn
                // for false.
                val sendData = SendData().setTypeClick()
                    .setTo(if (p1) "translOnBtn" else "translOffBtn")
                    .setService("SPACE")
                    .addProps(TranslationToggleLog(null, liveCircleItem, webStageInfo, targetLang, p1))

                // The from and corporation fields are set only when webStageInfo is present. Null
                // ids inside it become empty strings.
                webStageInfo?.let {
                    sendData.setFrom(a_2.f(sendData, it.stageInfo.stageId ?: "", it) ?: "")
                    sendData.setCorporationId(it.corporationId ?: "")
                }

                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val currentTracker = AnalyticsTracker.instance
                a_2.y(a_2.p(currentTracker, domain, "/"), tracker.userLogPath, currentTracker, sendData)

                // The button and adapter are refreshed after the log record is handed off.
                activity.updateTranslateButton()
                activity.messageAdapter?.loadTranslateSetting()
            }
            // Kinds 7 and 8 open app settings on true. On false they relaunch the circle screen as
            // a live participant with ModeChange.
            7 -> if (p1) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:${activity.packageName}"))
                activity.startActivity(intent)
            } else {
                // webStageInfo and circleBaseData must both be non-null here, or the !! operators
                // throw.
                CircleLauncher.startCircleActivityWithDefaults(activity, CircleActivity.bookMarkItem, activity.webStageInfo!!, activity.circleBaseData!!, CircleMode.TypeLiveParticipant, CircleSharedState.ModeChange, true, 0x20)
            }
            8 -> if (p1) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:${activity.packageName}"))
                activity.startActivity(intent)
            } else {
                CircleLauncher.startCircleActivityWithDefaults(activity, CircleActivity.bookMarkItem, activity.webStageInfo!!, activity.circleBaseData!!, CircleMode.TypeLiveParticipant, CircleSharedState.ModeChange, true, 0x20)
            }
            else -> {
                // Kind 21, and any other kind reaching here, stores false under KEY_SHOW_PM_GUIDE
                // no matter what the argument is.
                val sharedPreferences = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putBoolean("KEY_SHOW_PM_GUIDE", false)
                editor.commit()
            }
        }
    }

    fun a(p1: View) {
        when (kind) {
            // Kind 23 hides the keyboard and then fetches creatable circles in
            // translateViewModel's scope. The result goes to a new kind 25 instance, which shows
            // the bottom sheet. bookMarkItem must be non-null at this point.
            23 -> {
                activity.hideKeyboard()
                val viewModel = activity.translateViewModel
                val bookMarkItem = CircleActivity.bookMarkItem
                val callback = PrivateMessageCallback(activity, 25)
                viewModel.viewModelScope.launch { fetchCreatableCircles(bookMarkItem!!) { callback.invoke(it) } }
            }
            else -> {
                // A selectedTabIndex of -1 means no position is selected, so the text stays
                // unchanged.
                if (activity.selectedTabIndex != -1) {
                    val fullText = activity.binding.etChat.text.toString()
                    // The text before the selected index is joined with mentionFanName through
                    // d_2.n. The character at the index itself is dropped, because the remainder
                    // starts one past it.
                    val preText = fullText.substring(0, activity.selectedTabIndex)
                    val textWithFanName = android.support.v4.media.d_2.n(preText, activity.mentionFanName, " ")
                    val newCursorPosition = textWithFanName.length

                    // If the remainder cannot be cut from the text, it falls back to empty. For
                    // example, with text "ab@" and index 2, the remainder is the empty tail after
                    // position 3.
                    var remainingText = ""
                    try {
                        remainingText = fullText.substring(activity.selectedTabIndex + 1)
                    } catch (e: Exception) {
                        //ignore
                    }
                    val newText = textWithFanName + remainingText
                    activity.binding.etChat.setText(newText)

                    // The cursor goes to the end of the inserted part, not to the end of the whole
                    // text.
                    activity.binding.etChat.setSelection(newCursorPosition)
                }
            }
        }
    }

    fun c(p1: Pair<*, *>?) {
        when (kind) {
            // Kind 18 handles the first page: it filters media items, refills the response,
            // updates the empty state and paging fields, and appends to the adapter.
            18 -> {
                val response = p1!!.first as CirclePrivateMessageResponse?
                val filledList = response?.items?.filter {
                    // Video and audio items stay only when their status is COMPLETE. For star or
                    // monitor users, an unfinished item whose status is not ERROR stays too and is
                    // marked isPending. For example, a video with a null status is dropped for a
                    // fan but kept as pending for a star, since null is not "ERROR".
                    val currentIsOneVideo = it.type == "PRIVATE_MESSAGE_VIDEO"
                    val currentVideoIsComplete = it.video?.status == "COMPLETE"
                    val currentIsOneAudio = it.type == "PRIVATE_MESSAGE_AUDIO"
                    val currentAudioIsComplete = it.audio?.status == "COMPLETE"
                    var result = true

                    if (currentIsOneVideo) {
                        if (!currentVideoIsComplete) {
                            result = false
                            if (activity.isStarOrMonitor() && it.video?.status != "ERROR") {
                                it.isPending = true
                                result = true
                            }
                        }
                    }

                    if (currentIsOneAudio) {
                        if (!currentAudioIsComplete) {
                            result = false
                            if (activity.isStarOrMonitor() && it.audio?.status != "ERROR") {
                                it.isPending = true
                                result = true
                            }
                        }
                    }

                    result
                }

                // fid is the same response object, so the filtered list must be built before the
                // clear. Otherwise the filter would run over an emptied list.
                val fid = p1.first as CirclePrivateMessageResponse?

                fid?.items?.clear()

                if (filledList != null && fid != null) {
                    fid.items.addAll(ArrayList(filledList))
                }

                val error = p1.second
                // The empty view appears only when there is no error and the server reports zero
                // elements. If the circle also lacks private messages, the empty text is replaced.
                if (error == null) {
                    val isFirst = fid != null && fid.numberOfElements == 0
                    activity.binding.llEmpty.visibility = if (isFirst) View.VISIBLE else View.GONE
                    if (isFirst && activity.liveCircleItem?.hasPrivateMessage != true) activity.binding.tvEmptyMsg.text = activity.getString(R.string.p00186)
                }

                if (fid != null) {
                    // For users who are neither star nor monitor, when the circle has private
                    // messages and this is the last page, a placeholder item with id "-231" and
                    // type NOTI_DIM is appended and the empty view is hidden.
                    if (!activity.isStarOrMonitor() && activity.liveCircleItem?.hasPrivateMessage == true && fid.isLast) {
                        activity.binding.llEmpty.visibility = View.GONE

                        val item = CirclePrivateMessageItem("-231", "NOTI_DIM", false, null)
                        fid.items.add(item)
                    }

                    // refreshing mirrors isLast. pendingCursor keeps nextId, which the kind 12
                    // path later uses as the cursor for the next fetch.
                    activity.refreshing = fid.isLast

                    activity.pendingCursor = fid.nextId

                    // The adapter gets a kind 0 instance, which it can call back with a count to
                    // remove an item.
                    activity.messageAdapter?.appendItems(ArrayList(fid.items), PrivateMessageCallback(activity, 0))
                    if (error == null) {
                        activity.binding.list.scrollToPosition(0)
                    }
                }
                // loadingMessages is cleared after the response is handled, whatever the error
                // value, so another load can start.
                activity.loadingMessages = false
            }
            else -> {
                // For older pages, unfinished video or audio is dropped for every role, and
                // nothing is marked pending. A null pair or null response leaves the list
                // untouched, but loadingMessages is still cleared.
                if (p1 != null) {
                    val response = p1.first as CirclePrivateMessageResponse?
                    if (response != null) {
                        val list = ArrayList(response.items)
                        val filledList = list.filter {
                            val currentIsOneVideo = it.type == "PRIVATE_MESSAGE_VIDEO"
                            val currentVideoIsComplete = it.video?.status == "COMPLETE"
                            val currentIsOneAudio = it.type == "PRIVATE_MESSAGE_AUDIO"
                            val currentAudioIsComplete = it.audio?.status == "COMPLETE"
                            var result = true

                            if (currentIsOneVideo) {
                                if (!currentVideoIsComplete) {
                                    result = false
                                }
                            }

                            if (currentIsOneAudio) {
                                if (!currentAudioIsComplete) {
                                    result = false
                                }
                            }

                            result
                        }

                        // The empty state is recomputed only when no error came back.
                        if (p1.second == null) {
                            activity.binding.llEmpty.visibility = if (response.numberOfElements == 0) View.VISIBLE else View.GONE
                        }

                        // The filtered older items go to addOlderItems with a kind 7
                        // PmActionHandler.
                        activity.messageAdapter?.addOlderItems(ArrayList(filledList), PmActionHandler(activity, 7))
                    }
                }

                activity.loadingMessages = false
            }
        }
    }

    fun e(p1: CirclePrivateMessageItem?) {
        when (kind) {
            // Either outcome ends the send. A non-null item also clears the input and reloads from
            // the start.
            9 -> if (p1 == null) {
                activity.chatViewModel.isSending.h(false)
            } else {
                activity.binding.etChat.setText("")
                activity.chatViewModel.isSending.h(false)
                activity.fetchMessagesAsc(null)
            }
            // Kind 10 loads messages around the item and then logs a voiceDetailBtn click. It
            // needs a non-null item.
            10 -> {
                val item = p1!!
                activity.loadMessagesAround(item, true)
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val bookMarkItem = CircleActivity.bookMarkItem
                val domain = bookMarkItem?.url?.let { url ->
                    try {
                        val urlHost = URL(url)
                        urlHost.protocol + "://" + urlHost.host
                    } catch (e: Exception) { "" }
                } ?: ""

                val webStageInfo = activity.webStageInfo
                val liveCircleItem = activity.liveCircleItem

                val sendData = LogHelper.clickLog(SendData(), "voiceDetailBtn", "SPACE")
                    .addProps(VoiceDetailLogAction(webStageInfo, liveCircleItem))

                webStageInfo?.let {
                    sendData.setFrom(a_2.f(sendData, it.stageInfo.stageId ?: "", it) ?: "")
                    sendData.setCorporationId(it.corporationId ?: "")
                }

                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val currentTracker = AnalyticsTracker.instance
                a_2.y(a_2.p(currentTracker, domain, "/"), tracker.userLogPath, currentTracker, sendData)
            }
            11 -> {
                // Kind 11 deletes by originMessageId when present and by id otherwise, with
                // AudioPathCallback kind 1 receiving the outcome. It then logs a playVoiceBtn
                // click.
                val item = p1!!
                activity.chatViewModel.deleteMessage(
                    CircleActivity.bookMarkItem, activity.circleId ?: "",
                    item.originMessageId ?: item.id,
                    AudioPathCallback(activity, item, 1)
                )

                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val bookMarkItem = CircleActivity.bookMarkItem
                val domain = bookMarkItem?.url?.let { url ->
                    try {
                        val urlHost = URL(url)
                        urlHost.protocol + "://" + urlHost.host
                    } catch (e: Exception) { "" }
                } ?: ""

                val webStageInfo = activity.webStageInfo
                val liveCircleItem = activity.liveCircleItem

                val sendData = LogHelper.clickLog(SendData(), "playVoiceBtn", "SPACE")
                    .addProps(VoiceButtonLogBlock(webStageInfo, liveCircleItem))

                webStageInfo?.let {
                    sendData.setFrom(a_2.f(sendData, it.stageInfo.stageId ?: "", it) ?: "")
                    sendData.setCorporationId(it.corporationId ?: "")
                }

                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val currentTracker = AnalyticsTracker.instance
                a_2.y(a_2.p(currentTracker, domain, "/"), tracker.userLogPath, currentTracker, sendData)
            }
            else -> {
                // Kind 20 ignores a null item. For star or monitor users, every adapter entry with
                // a matching id is flagged hidden, but only the last matching index is removed.
                // For example, matches at 2 and 5 are both flagged and index 5 is removed. Other
                // users remove the item through removeItem.
                p1?.let {
                    if (activity.isStarOrMonitor()) {
                        activity.messageAdapter?.let { adapter ->
                            var hiddenMessageIndex = -1

                            adapter.items.forEachIndexed { index, item ->
                                if (item.id == p1.id) {
                                    adapter.items[index].hidden = true
                                    hiddenMessageIndex = index
                                }
                            }

                            if (hiddenMessageIndex != -1) {
                                adapter.removeAt(hiddenMessageIndex)
                            }
                        }
                    } else {
                        activity.messageAdapter?.removeItem(it)
                    }
                }
            }
        }
    }

    fun f(p1: Boolean) {
        when (kind) {
            // Kind 14 shows the send progress while the argument is true. When it turns false,
            // sending is allowed again only if the chat field holds text.
            14 -> {
                activity.binding.progressChatSend.visibility = if (p1) View.VISIBLE else View.GONE
                if (!p1) {
                    val currentText = activity.binding.etChat.text.toString()
                    activity.chatViewModel.sendEnabled.h(currentText.isNotEmpty())
                }
            }
            // Kind 15 toggles the send button. For the STAR role, the record button takes the
            // opposite state, and it returns only while the input panel is hidden.
            15 -> {
                activity.binding.rlChatSend.visibility = if (p1) View.VISIBLE else View.GONE
                if (activity.userRole == ChatMode.STAR) {
                    if (p1) {
                        activity.binding.btnRecord.isVisible = false
                    } else {
                        if (!activity.isInputPanelVisible()) activity.binding.btnRecord.isVisible = true
                    }
                }
            }
            else -> if (p1) {
                activity.binding.stickerProgressIndicator.visibility = View.VISIBLE
            } else {
                activity.binding.stickerProgressIndicator.visibility = View.GONE
            }
        }
    }

    fun g(p1: String) {
        when (kind) {
            // Kind 27 logs a bgColorSelectBtn click, with the argument included in the log
            // properties.
            27 -> {
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val bookMarkItem = CircleActivity.bookMarkItem
                val domain = bookMarkItem?.url?.let { url ->
                    try {
                        val urlHost = URL(url)
                        urlHost.protocol + "://" + urlHost.host
                    } catch (e: Exception) { "" }
                } ?: ""

                val webStageInfo = activity.webStageInfo
                val liveCircleItem = activity.liveCircleItem

                val sendData = LogHelper.clickLog(SendData(), "bgColorSelectBtn", "SPACE")
                    .addProps(BgColorSelectButtonLog(liveCircleItem, webStageInfo, p1))

                webStageInfo?.let {
                    sendData.setFrom(a_2.f(sendData, it.stageInfo.stageId ?: "", it) ?: "")
                    sendData.setCorporationId(it.corporationId ?: "")
                }

                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val currentTracker = AnalyticsTracker.instance
                a_2.y(a_2.p(currentTracker, domain, "/"), tracker.userLogPath, currentTracker, sendData)
            }
            else -> {
                // Every other kind logs a bgPhotoSelectBtn click, with the argument included in
                // the log properties. The domain and stage fields are filled the same way as in
                // the other logging paths.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val bookMarkItem = CircleActivity.bookMarkItem
                val domain = bookMarkItem?.url?.let { url ->
                    try {
                        val urlHost = URL(url)
                        urlHost.protocol + "://" + urlHost.host
                    } catch (e: Exception) { "" }
                } ?: ""

                val webStageInfo = activity.webStageInfo
                val liveCircleItem = activity.liveCircleItem

                val sendData = LogHelper.clickLog(SendData(), "bgPhotoSelectBtn", "SPACE")
                    .addProps(BgPhotoSelectClickEvent(liveCircleItem, webStageInfo, p1))

                webStageInfo?.let {
                    sendData.setFrom(a_2.f(sendData, it.stageInfo.stageId ?: "", it) ?: "")
                    sendData.setCorporationId(it.corporationId ?: "")
                }

                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val currentTracker = AnalyticsTracker.instance
                a_2.y(a_2.p(currentTracker, domain, "/"), tracker.userLogPath, currentTracker, sendData)
            }
        }
    }
}
