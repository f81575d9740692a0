/*
 * Handles one chat message's context menu and its confirmation dialogs, with the kind fixed at
 * construction. The Any? entry point sends kinds 0 to 2 to the Boolean handler and treats any
 * other kind as a menu item id. Choosing delete builds a new instance with kind 2, so that
 * dialog's answer comes back into this class. Kind 0 handles a report answer: both answers log an
 * analytics event, and only a confirm also launches the report request. Kind 1 replies to the
 * message, and kind 2 deletes it from the open channel.
 */
package app.circle2

import androidx.lifecycle.viewModelScope
import app.tracking.AnalyticsTracker
import app.circle3.CircleDialogFragment
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.UserReportCancelLogBuilder
import app.tracking.UserReportConfirmClickLog
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.kq.R
import com.sendbird.android.channel.r_2
import kotlinx.coroutines.launch
import java.net.URL

class ChatMessageAction2(private val fragment: CircleChatFragment, private val chatData: ChatData?, private val kind: Int) : Function1<Any?, Unit> {

    // Kinds 0, 1 and 2 answer a dialog; any other kind handles a menu item id
    fun invoke(confirmed: Boolean) {
        when (kind) {
            // On confirm, the report is launched in the view model's scope before the confirm
            // event is logged. CircleActivity.bookMarkItem must be non-null here, or the !!
            // throws.
            0 -> if (confirmed) {
                val viewModel = fragment.getViewModel()
                val bookMarkViewItem = CircleActivity.bookMarkItem
                val roomId = SessionProvider.roomData().id ?: ""
                val userId = chatData?.baseMessage?.sender?.userId ?: ""
                // If the message is missing, this is the text "null", because toString on a null
                // value returns that.
                val messageId = chatData?.baseMessage?.messageId.toString()
                val callback = ReportCallback(fragment, 0)
                val job = ReportMessageCoroutine(bookMarkViewItem!!, roomId, userId, messageId, callback)
                viewModel.viewModelScope.launch(block = job)
                // The logger singleton is created under the class lock if it is absent. The same
                // block runs again before the send below.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val activityLogger = ActivityLogger.instance!!
                val url = CircleActivity.bookMarkItem?.url
                var host = ""
                // Host keeps only the protocol, "://" and host of the bookmark URL. A null URL
                // becomes "", which fails to parse, so host stays empty and the exception is
                // swallowed.
                try {
                    val url2 = URL(url ?: "")
                    host = url2.protocol + "://" + url2.host
                } catch (e: Exception) {
                }
                val roomInfo = SessionProvider.roomInfo()
                val webStageInfo = CircleActivity.currentStageInfo
                val reportedUserId = chatData?.baseMessage?.sender?.userId ?: ""
                val reportedMessageId = chatData?.baseMessage?.messageId.toString()
                val sendData = AnalyticsTracker.withEvent(SendData(), "userReportConfirm", "SPACE")
                        .addProps(UserReportConfirmClickLog(roomInfo, webStageInfo, reportedUserId, reportedMessageId))
                // from and corporationId are filled only when a stage is current. Otherwise they
                // keep whatever a new SendData starts with.
                if (webStageInfo != null) {
                    val from = a_2.f(sendData, webStageInfo.stageInfo.stageId ?: "", webStageInfo)
                    sendData.from = from ?: ""
                    sendData.corporationId = webStageInfo.corporationId ?: ""
                }
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val sendLogger = ActivityLogger.instance
                a_2.y(a_2.p(sendLogger, host, "/"), activityLogger.userLogPath, sendLogger, sendData)
            } else {
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val activityLogger = ActivityLogger.instance!!
                val url = CircleActivity.bookMarkItem?.url
                var host = ""
                try {
                    val url2 = URL(url ?: "")
                    host = url2.protocol + "://" + url2.host
                } catch (e: Exception) {
                }
                val roomInfo = SessionProvider.roomInfo()
                val webStageInfo = CircleActivity.currentStageInfo
                val reportedUserId = chatData?.baseMessage?.sender?.userId ?: ""
                val reportedMessageId = chatData?.baseMessage?.messageId.toString()
                val sendData = AnalyticsTracker.withEvent(SendData(), "userReportCancel", "SPACE")
                        .addProps(UserReportCancelLogBuilder(roomInfo, webStageInfo, reportedUserId, reportedMessageId))
                if (webStageInfo != null) {
                    val from = a_2.f(sendData, webStageInfo.stageInfo.stageId ?: "", webStageInfo)
                    sendData.from = from ?: ""
                    sendData.corporationId = webStageInfo.corporationId ?: ""
                }
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val sendLogger = ActivityLogger.instance
                a_2.y(a_2.p(sendLogger, host, "/"), activityLogger.userLogPath, sendLogger, sendData)
            }
            1 -> if (confirmed) {
                // The reply goes through the host activity only when it is a CircleActivity. Under
                // any other activity, a confirm does nothing.
                if (fragment.requireActivity() is CircleActivity) {
                    val activity = fragment.requireActivity() as CircleActivity
                    val messageId = chatData?.baseMessage?.messageId.toString()
                    val message = chatData?.baseMessage?.message
                    activity.replyToMessage(messageId, message)
                }
            }
            else -> if (confirmed) {
                // This branch is reached for kind 2, the delete confirmation. With no open channel
                // nothing is deleted, and a null message throws at the !!.
                val channel = fragment.openChannel
                if (channel != null) {
                    val message = chatData?.baseMessage
                    channel.deleteMessage(message!!, r_2(fragment, 3))
                }
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            // For these kinds p1 must be a Boolean, and for every other kind a Number, or the cast
            // throws a ClassCastException.
            0, 1, 2 -> invoke(p1 as Boolean)
            else -> {
                // Item 0 replies (a reply to a reply gets a dialog instead), item 1 opens a delete
                // confirmation whose answer comes back as kind 2; item 4 opens the report dialog;
                // other ids are ignored.
                val itemId = (p1 as Number).toInt()
                if (itemId == 0) {
                    if (chatData?.baseMessage?.parentMessage != null) {
                        CircleDialogFragment.newInstance(fragment.getString(R.string.p00178), null).show(fragment.childFragmentManager, "dialog_circle")
                    } else (fragment.requireActivity() as? CircleActivity)?.showReplyMessage(chatData?.baseMessage)
                } else if (itemId != 1) {
                    if (itemId == 4) {
                        CircleChatFragment.reportUser(fragment, chatData!!)
                    }
                } else {
                    // The delete dialog gets a kind 2 instance that shares this fragment and
                    // message, so its answer lands in the delete branch of the Boolean handler.
                    val circleChatDialog = CircleDialogFragment.newInstance(fragment.getString(R.string.delete_message_title), null, fragment.getString(R.string.delete_message_button), false, ChatMessageAction2(fragment, chatData, 2))
                    val childFragmentManager = fragment.childFragmentManager
                    circleChatDialog.show(childFragmentManager, "dialog_circle")
                }
            }
        }
    }
}
