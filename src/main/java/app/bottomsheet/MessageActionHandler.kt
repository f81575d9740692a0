/*
 * Routes two-argument callbacks to the matching handler: audio seek bars, message bottom-sheet
 * menus, a nickname sheet and a translation request. The constructor's kind chooses the branch,
 * and host and payload are cast to whatever that branch expects. Kinds 0 and 3 go through
 * onSeekProgress and kinds 1 and 4 through onMenuAction, with kind 4 continuing into
 * showMessageMenu; kinds 2 and 5 are handled inline in invoke. Most branches share one logging
 * sequence: make sure the shared ActivityLogger instance exists, reduce the current bookmark URL
 * to scheme and host, build a tracked SendData event with props and stage fields, then send it
 * through the logger. A kind paired with a host or payload of the wrong type fails with a
 * ClassCastException at the first cast.
 */
package app.bottomsheet

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageThreadActivity
import com.elrivan.bstage.browser.ui.webview.WebAppInterface
import com.elrivan.bstage.browser.ui.webview.model.TranslateItem
import com.elrivan.bstage.kq.R
import com.imn.iivisu.PlayerVisualizer
import app.binding.PrivateMessageItemBinding
import app.binding.PrivateMessageItemBinding7
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.BottomSheetItemLogAction
import app.tracking.BottomSheetItemTrackLambda
import app.tracking.BottomSheetLogAction
import app.tracking.NicknameSubmitLogAction
import app.tracking.UserMuteLogAction
import app.tracking.UserMuteTracker
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter
import app.circle.pm.ThreadMessageAction
import app.circle.pm.AudioPathCallback
import app.circle3.CircleDialogFragment
import app.audio.AudioPlayer
import app.tracking.EventTracker
import app.util.PrefKeys
import app.util.UrlEncoder
import translate.TranslateManager
import app.webview.AppEventType
import java.net.URL
import kotlin.jvm.internal.Lambda

/** Two-argument callback; [kind] selects which of the handled callbacks this instance serves. */
class MessageActionHandler(
    val kind: Int,
    val host: Any?,
    val payload: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Both arguments arrive untyped, and each branch casts them to the pair its kind expects: a
     * Number and Boolean for seeking, a Number and nullable String for menu actions, a Boolean and
     * String for the nickname, and a String and string array for translation. A kind outside 0 to
     * 5 falls through and only returns Unit.
     */
    override fun invoke(arg: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                // Number.toLong accepts any boxed numeric type, so a caller may pass either an Int
                // or a Long position.
                onSeekProgress((arg as Number).toLong(), arg2 as Boolean)
                return Unit
            }
            1 -> {
                onMenuAction((arg as Number).toInt(), arg2 as String?)
                return Unit
            }
            2 -> {
                val enabled = arg as Boolean
                val nickname = arg2 as String
                val about = host as PrivateMessageActivity
                // When the activity has no roomThemeData, the whole apply block is skipped,
                // including the logging, but the sheet below is still dismissed.
                about.roomThemeData?.apply {
                    // The flag and nickname are written into the activity's theme data object in
                    // place, so later readers of roomThemeData see the submitted values.
                    offlineRoomUserNicknameEnabled = enabled
                    offlineRoomUserNickname = nickname
                    // Creates the shared ActivityLogger on first use under a lock on its class.
                    // Two threads arriving together still end up with one instance, and the !!
                    // below cannot fail.
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val info = ActivityLogger.instance!!
                    // A null bookmark gives an empty string, which the URL constructor rejects.
                    val cURL = CircleActivity.bookMarkItem?.url ?: ""
                    var stageUri = ""
                    try {
                        val urlSchemeAndHost = URL(cURL)
                        stageUri = "${urlSchemeAndHost.protocol}://${urlSchemeAndHost.host}"
                    } catch (e: Exception) {
                    }
                    val webStageInfo = about.webStageInfo
                    val liveCircleItem = about.liveCircleItem
                    // The event is named customNicknameSubmitBtn in the SPACE category and carries
                    // the live circle item, stage info and submitted nickname as props.
                    EventTracker.track(SendData(), "customNicknameSubmitBtn", "SPACE").addProps(NicknameSubmitLogAction(liveCircleItem, webStageInfo, nickname)).apply {
                        // Without stage info, from and corporationId keep whatever SendData starts
                        // with. With stage info, a null stageId or corporationId becomes an empty
                        // string.
                        webStageInfo?.let { stage ->
                            from = com.android.billingclient.api.a_2.f(this, stage.stageInfo.stageId ?: "", stage) ?: ""
                            corporationId = stage.corporationId ?: ""
                        }
                    }.also { send ->
                        synchronized(ActivityLogger::class.java) {
                            if (ActivityLogger.instance == null) {
                                ActivityLogger.instance = ActivityLogger()
                            }
                        }
                        val logger = ActivityLogger.instance
                        com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(logger, stageUri, "/"), info.userLogPath, logger, send)
                    }
                }

                (payload as DismissibleSheet).dismiss()
                return Unit
            }
            3 -> {
                // Kind 3 shares the seek path with kind 0, but onSeekProgress sends it to the
                // adapter branch instead of the visualizer.
                onSeekProgress((arg as Number).toLong(), arg2 as Boolean)
                return Unit
            }
            4 -> {
                // Kind 4 shares the menu path with kind 1, but onMenuAction forwards it to
                // showMessageMenu for the thread screen.
                onMenuAction((arg as Number).toInt(), arg2 as String?)
                return Unit
            }
            5 -> {
                val originCode = arg as String
                val support = arg2 as Array<String>
                val webAppInterface = host as WebAppInterface
                // Starts from the interface's base stage data map and adds the translation fields.
                // publishEvent then delivers the map as an AppEventType.Translate event with
                // action "check".
                val data = webAppInterface.makeAppStageData()
                val appName = PrefKeys.appName
                data["action"] = "check"
                val item = payload as TranslateItem
                // A missing id or origin text is stored as an empty string rather than null.
                data["id"] = item.id ?: ""
                data["deviceCode"] = TranslateManager.deviceCode
                data["supportedLanguages"] = support
                // The origin text is URL-encoded as UTF-8 before it goes into the map. The origin
                // code and the supported languages array are stored as given.
                data["originText"] = UrlEncoder.encode(item.originText ?: "", Charsets.UTF_8.name())
                data["originCode"] = originCode
                webAppInterface.publishEvent(AppEventType.Translate, data)
                return Unit
            }
            // Kinds 6 and up were library code that the shrinker merged in.
        }
        return Unit
    }

    /**
     * Kind 0 drives a PlayerVisualizer from an audio record sheet. Kind 3, the else branch,
     * updates the currently playing row of a private message list.
     */
    private fun onSeekProgress(position: Long, fromUser: Boolean) {
        when (kind) {
            0 -> {
                val v = host as PlayerVisualizer
                // The cursor offset is the position scaled by G over C; for example, position
                // 30000 with C 60000 and G 800 puts the cursor at 400. Converting to Float before
                // dividing keeps a ratio such as 0.5 instead of the 0 that integer division would
                // give.
                val offsetWidth = (position.toFloat() / v.C.toFloat()) * v.G
                v.setCursorPosition(offsetWidth)
                // invalidate requests a redraw so the moved cursor becomes visible.
                v.invalidate()
                val audioPlayer = (payload as AudioRecordSheet).player
                // When the sheet has no player, the seek is skipped and only the visual cursor
                // moves.
                if (audioPlayer != null) {
                    audioPlayer.player.seekTo(position)
                }
            }
            else -> {
                val adapter = host as PrivateMessageAdapter
                val targetItem = payload as AudioPlayer
                // Only reacts when the adapter's playing path equals this player's file path; a
                // seek on any other file leaves the list untouched.
                if (adapter.playingPath == targetItem.getFilePath()) {
                    val holder = adapter.playingHolder
                    // The holder must exist and its root tag must still equal the playing
                    // position, so a holder now showing another row is not overwritten.
                    if (holder != null && holder.root.tag == adapter.playingPosition) {
                        targetItem.position
                        when (holder) {
                            is PrivateMessageItemBinding -> {
                                // The seek bar gets the position truncated to Int, and the label
                                // gets the same position formatted by formatDuration.
                                holder.seekBar.progress = position.toInt()
                                val timeStr = PrivateMessageAdapter.formatDuration(position)
                                holder.commentCount.text = timeStr
                            }
                            is PrivateMessageItemBinding7 -> {
                                // Same update for the other row binding, which writes the time
                                // into dateText instead of commentCount.
                                holder.progressSeekBar.progress = position.toInt()
                                val timeStr = PrivateMessageAdapter.formatDuration(position)
                                holder.dateText.text = timeStr
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 1 serves the message sheet of PrivateMessageActivity and handles actions 0 to 2 itself.
     * Any other kind hands over to showMessageMenu. Under kind 1, an action value outside 0 to 2
     * does nothing.
     */
    private fun onMenuAction(action: Int, access: String?) {
        when (kind) {
            1 -> {
                when (action) {
                    0 -> {
                        synchronized(ActivityLogger::class.java) {
                            if (ActivityLogger.instance == null) {
                                ActivityLogger.instance = ActivityLogger()
                            }
                        }
                        val info = ActivityLogger.instance!!
                        val cURL = CircleActivity.bookMarkItem?.url ?: ""
                        var stageUri = ""
                        try {
                            val urlSchemeAndHost = URL(cURL)
                            stageUri = "${urlSchemeAndHost.protocol}://${urlSchemeAndHost.host}"
                        } catch (e: Exception) {
                        }
                        val webStageInfo = (host as PrivateMessageActivity).webStageInfo
                        val liveCircleItem = host.liveCircleItem
                        val item = payload as CirclePrivateMessageItem
                        // A text message takes its id from the access argument; any other type
                        // takes the item's own id. A text item with access "m1" logs "m1", an
                        // image item with id "42" logs "42", and nulls become empty strings.
                        val messageId = if (item.type == "PRIVATE_MESSAGE_TEXT") access ?: "" else item.id ?: ""
                        // The copy event uses BottomSheetItemTrackLambda props, which take no
                        // parent message id.
                        EventTracker.track(SendData(), "messageCopyBtn", "SPACE").addProps(BottomSheetItemTrackLambda(liveCircleItem, webStageInfo, messageId)).apply {
                            webStageInfo?.let { stage ->
                                from = com.android.billingclient.api.a_2.f(this, stage.stageInfo.stageId ?: "", stage) ?: ""
                                corporationId = stage.corporationId ?: ""
                            }
                        }.also { send ->
                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            val logger = ActivityLogger.instance
                            com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(logger, stageUri, "/"), info.userLogPath, logger, send)
                        }
                    }
                    1 -> {
                        val detailMenu = host as PrivateMessageActivity
                        val communityTitle = detailMenu.getString(R.string.p00165)
                        // The dialog body depends on whether the activity reports isStarOrMonitor;
                        // the title and confirm strings stay the same either way.
                        val msgUserDesc = detailMenu.getString(if (detailMenu.isStarOrMonitor()) R.string.p00309 else R.string.p00303)
                        CircleDialogFragment()
                        val confirm = detailMenu.getString(R.string.p00166)
                        // Shown under the tag "hidden_dialog". AudioPathCallback receives the
                        // activity and the message item, with 0 as its last argument.
                        CircleDialogFragment.newInstance(
                            communityTitle,
                            msgUserDesc,
                            confirm,
                            false,
                            AudioPathCallback(detailMenu, payload as CirclePrivateMessageItem, 0)
                        ).show(detailMenu.supportFragmentManager, "hidden_dialog")

                        // The hide event is sent as soon as the menu item is chosen, before the
                        // user confirms or cancels the dialog, so a cancelled hide is still
                        // logged.
                        synchronized(ActivityLogger::class.java) {
                            if (ActivityLogger.instance == null) {
                                ActivityLogger.instance = ActivityLogger()
                            }
                        }
                        val info = ActivityLogger.instance!!
                        val cURL = CircleActivity.bookMarkItem?.url ?: ""
                        var stageUri = ""
                        try {
                            val urlSchemeAndHost = URL(cURL)
                            stageUri = "${urlSchemeAndHost.protocol}://${urlSchemeAndHost.host}"
                        } catch (e: Exception) {
                        }
                        val webStageInfo = detailMenu.webStageInfo
                        val liveCircleItem = detailMenu.liveCircleItem
                        val item = payload as CirclePrivateMessageItem
                        val messageId = if (item.type == "PRIVATE_MESSAGE_TEXT") access ?: "" else item.id ?: ""
                        // The parent message id is passed as an empty string here, whereas the
                        // thread screen passes its real parentMessageId.
                        val msgHideProps = BottomSheetItemLogAction(liveCircleItem, webStageInfo, messageId, "")
                        EventTracker.track(SendData(), "messageHideBtn", "SPACE").addProps(msgHideProps).apply {
                            webStageInfo?.let { stage ->
                                from = com.android.billingclient.api.a_2.f(this, stage.stageInfo.stageId ?: "", stage) ?: ""
                                corporationId = stage.corporationId ?: ""
                            }
                        }.also { send ->
                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            val logger = ActivityLogger.instance
                            com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(logger, stageUri, "/"), info.userLogPath, logger, send)
                        }
                    }
                    // Mute on this screen only records the event; unlike the thread screen's mute
                    // action, it shows no dialog.
                    2 -> {
                        synchronized(ActivityLogger::class.java) {
                            if (ActivityLogger.instance == null) {
                                ActivityLogger.instance = ActivityLogger()
                            }
                        }
                        val info = ActivityLogger.instance!!
                        val cURL = CircleActivity.bookMarkItem?.url ?: ""
                        var stageUri = ""
                        try {
                            val urlSchemeAndHost = URL(cURL)
                            stageUri = "${urlSchemeAndHost.protocol}://${urlSchemeAndHost.host}"
                        } catch (e: Exception) {
                        }
                        val webStageInfo = (host as PrivateMessageActivity).webStageInfo
                        val liveCircleItem = host.liveCircleItem
                        // UserMuteLogAction takes stage info first and the circle item second, the
                        // reverse order of the other props constructors here.
                        EventTracker.track(SendData(), "userMuteBtn", "SPACE").addProps(UserMuteLogAction(webStageInfo, liveCircleItem)).apply {
                            webStageInfo?.let { stage ->
                                from = com.android.billingclient.api.a_2.f(this, stage.stageInfo.stageId ?: "", stage) ?: ""
                                corporationId = stage.corporationId ?: ""
                            }
                        }.also { send ->
                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            val logger = ActivityLogger.instance
                            com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(logger, stageUri, "/"), info.userLogPath, logger, send)
                        }
                    }
                }
                // Returning here keeps kind 1 from also reaching showMessageMenu.
                return
            }
            else -> showMessageMenu(action, access)
        }
    }

    /**
     * Thread-screen counterpart of the kind 1 menu. The host is a PrivateMessageThreadActivity,
     * whose stageInfo, circleItem and parentMessageId feed every event, so each log carries the
     * thread's parent message id. Action values other than 0 to 2 do nothing.
     */
    private fun showMessageMenu(action: Int, access: String?) {
        when (action) {
            0 -> {
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val info = ActivityLogger.instance!!
                val cURL = CircleActivity.bookMarkItem?.url ?: ""
                var stageUri = ""
                try {
                    val urlSchemeAndHost = URL(cURL)
                    stageUri = "${urlSchemeAndHost.protocol}://${urlSchemeAndHost.host}"
                } catch (e: Exception) {
                }
                val activity = host as PrivateMessageThreadActivity
                val webStageInfo = activity.stageInfo
                val liveCircleItem = activity.circleItem
                val parentMessageId = activity.parentMessageId
                val item = payload as CirclePrivateMessageItem
                // Uses the same text-versus-other rule for the message id as the kind 1 branches.
                val messageId = if (item.type == "PRIVATE_MESSAGE_TEXT") access ?: "" else item.id ?: ""
                val tracker = BottomSheetItemLogAction(liveCircleItem, webStageInfo, messageId, parentMessageId)
                EventTracker.track(SendData(), "messageCopyBtn", "SPACE").addProps(tracker).apply {
                    webStageInfo?.let { stage ->
                        from = com.android.billingclient.api.a_2.f(this, stage.stageInfo.stageId ?: "", stage) ?: ""
                        corporationId = stage.corporationId ?: ""
                    }
                }.also { send ->
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance
                    com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(logger, stageUri, "/"), info.userLogPath, logger, send)
                }
            }
            1 -> {
                val communityMenu = host as PrivateMessageThreadActivity
                val communityTitle = communityMenu.getString(R.string.p00165)
                // The hide message here is one fixed string, with no isStarOrMonitor choice as on
                // the main screen.
                val communityMessage = communityMenu.getString(R.string.p00310)
                CircleDialogFragment()
                val communityComplete = communityMenu.getString(R.string.p00166)
                // ThreadMessageAction gets 0 as its last argument here; the mute dialog below
                // passes 1 with the same activity and item.
                CircleDialogFragment.newInstance(
                    communityTitle,
                    communityMessage,
                    communityComplete,
                    false,
                    ThreadMessageAction(communityMenu, payload as CirclePrivateMessageItem, 0)
                ).show(communityMenu.supportFragmentManager, "hidden_dialog")
                // As in the other hide path, the event is logged before the dialog is answered.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val info = ActivityLogger.instance!!
                val cURL = CircleActivity.bookMarkItem?.url ?: ""
                var stageUri = ""
                try {
                    val urlSchemeAndHost = URL(cURL)
                    stageUri = "${urlSchemeAndHost.protocol}://${urlSchemeAndHost.host}"
                } catch (e: Exception) {
                }
                val webStageInfo = communityMenu.stageInfo
                val liveCircleItem = communityMenu.circleItem
                val parentMessageId = communityMenu.parentMessageId
                val item = payload as CirclePrivateMessageItem
                val messageId = if (item.type == "PRIVATE_MESSAGE_TEXT") access ?: "" else item.id ?: ""
                val tracker = BottomSheetItemLogAction(liveCircleItem, webStageInfo, messageId, parentMessageId)
                EventTracker.track(SendData(), "messageHideBtn", "SPACE").addProps(tracker).apply {
                    webStageInfo?.let { stage ->
                        from = com.android.billingclient.api.a_2.f(this, stage.stageInfo.stageId ?: "", stage) ?: ""
                        corporationId = stage.corporationId ?: ""
                    }
                }.also { send ->
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance
                    com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(logger, stageUri, "/"), info.userLogPath, logger, send)
                }
            }
            // Mute on the thread screen first shows a confirmation dialog with its own title,
            // message and confirm strings. It then logs userMuteBtn without waiting for the
            // answer.
            2 -> {
                val den = host as PrivateMessageThreadActivity
                val menuTitle = den.getString(R.string.p00149)
                val den2 = den.getString(R.string.p00345)
                CircleDialogFragment()
                val den3 = den.getString(R.string.p00151)
                CircleDialogFragment.newInstance(menuTitle, den2, den3,
                     false, ThreadMessageAction(den, payload as CirclePrivateMessageItem, 1)).show(den.supportFragmentManager, "hidden_dialog")
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val info = ActivityLogger.instance!!
                val cURL = CircleActivity.bookMarkItem?.url ?: ""
                var stageUri = ""
                try {
                    val urlSchemeAndHost = URL(cURL)
                    stageUri = "${urlSchemeAndHost.protocol}://${urlSchemeAndHost.host}"
                } catch (e: Exception) {
                }
                val webStageInfo = den.stageInfo
                val liveCircleItem = den.circleItem
                val parentMessageId = den.parentMessageId
                // UserMuteTracker carries the parent message id, which the kind 1 mute props do
                // not.
                val tracker = UserMuteTracker(liveCircleItem, webStageInfo, parentMessageId)
                EventTracker.track(SendData(), "userMuteBtn", "SPACE").addProps(tracker).apply {
                    webStageInfo?.let { stage ->
                        from = com.android.billingclient.api.a_2.f(this, stage.stageInfo.stageId ?: "", stage) ?: ""
                        corporationId = stage.corporationId ?: ""
                    }
                }.also { send ->
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance
                    com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(logger, stageUri, "/"), info.userLogPath, logger, send)
                }
            }
        }
    }
}
