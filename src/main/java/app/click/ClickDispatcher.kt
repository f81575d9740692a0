/*
 * Routes clicks from chat, history, filter, private-message and tooltip views through one
 * View.OnClickListener. The constructor captures a branch number and two objects. onClick casts
 * those objects to the types that branch expects and calls into them. The casts are unchecked, so
 * each caller must pair a kind with a target and an extra of the matching types, or the click
 * throws ClassCastException. Several branches look up the clicked row by the holder's
 * bindingAdapterPosition when the click happens, so they read the list as it is at tap time.
 */
package app.click

import android.support.v4.media.d_2
import android.view.View
import app.bottomsheet.DismissSheetAction
import app.bottomsheet.FullScreenSheet
import app.bottomsheet.SheetBehaviorAction
import app.circle.pm.MessageViewHolder
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter
import app.circle2.BaseItemViewHolder
import app.circle2.ChatAdapter
import app.circle2.CircleActionFunction
import app.circle2.CircleChatViewHolder
import app.circle2.CircleHistoryAdapter
import app.circle2.RoomItemViewHolder
import app.circle2.CircleStarChatAdapter
import app.circle2.CircleLauncher
import app.gesture.ImagePreviewFragment
import app.tracking.AnalyticsTracker
import app.tracking.RoomInfoPopupEvent
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.bottomsheet.circlefilter.CircleFilterViewItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.google.gson.Gson
import com.sendbird.android.message.BaseMessage
import com.skydoves.balloon.Balloon
import java.net.URL
import java.util.Locale
import widget.RotationType

/**
 * Single click listener that runs one of several click handlers, chosen by [kind],
 * on the captured [target] and [extra] objects.
 */
class ClickDispatcher(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) : View.OnClickListener {
    /**
     * Kinds 0 through 7 each have a branch; any other value falls through to the else branch.
     */
    override fun onClick(v: View) {
        when (kind) {
          0 -> {
            // Kind 0 invokes the adapter's callback with false and the filter item; a null
            // callback makes the click do nothing.
            val filterViewItem = extra as CircleFilterViewItem
            ((target as MixedItemAdapter).callback as ((Any?, Any?) -> Any?)?)?.invoke(false, filterViewItem)
          }
          1 -> {
            val it = target as ChatAdapter
            val holder = extra as BaseItemViewHolder
            it.currentList.getOrNull(holder.bindingAdapterPosition)?.baseMessage
            holder.bindingAdapterPosition
            // requireActivity throws if the fragment is detached, so this branch assumes the
            // adapter's fragment is still attached when the click arrives.
            if (it.onMessageClick.fragment.requireActivity() is CircleActivity) {
                it.onMessageClick.fragment.requireActivity().let { activity -> (activity as CircleActivity).hideChatInput() }
            }
          }
          2 -> {
            val historyItem = target as CircleHistoryItem
            val circleHistoryAdapter = extra as CircleHistoryAdapter
            CircleChatViewHolder.BASE_TYPE
            // Kind 2 reports a delete with true, the history item, and a FileMessageData whose
            // item carries the creator's avatar path, or null when the creator is missing.
            circleHistoryAdapter.onItemDelete?.invoke(
                        true,
                        historyItem,
                        FileMessageData("", FileMessageData.Item(historyItem.creator?.avatarImgPath))
                    )
          }
          3 -> {
            val starChatAdapter = target as CircleStarChatAdapter
            val holder = extra as BaseItemViewHolder
            // getOrNull returns null for NO_POSITION (-1) or an index past the end, so a click
            // that lands during a removal skips the whole branch.
            val baseMessage = starChatAdapter.currentList.getOrNull(holder.bindingAdapterPosition)?.baseMessage
            holder.bindingAdapterPosition
            val fragment = starChatAdapter.messageListener.fragment
            if (baseMessage != null) {
                // Uppercasing with Locale.ROOT makes "image" and "Image" match the same way on
                // every device locale.
                if (baseMessage.customType?.uppercase(Locale.ROOT) == "IMAGE") {
                    val fileMessage = Gson().fromJson(baseMessage.message, FileMessageData::class.java)
                    // A message with no parsed file data or no url opens the preview with an empty
                    // url.
                    val imageUrl = fileMessage?.item?.url ?: ""
                    val creator = CircleLauncher.getCircleRoomInfo().creator
                    val actionCallback = CircleActionFunction(fragment, baseMessage, 1)

                    // Image preview shown inside a full-screen sheet
                    val previewFragment = ImagePreviewFragment()
                    previewFragment.imageUrl = imageUrl
                    previewFragment.controlsHidden = true
                    previewFragment.creator = creator
                    previewFragment.imageTime = null
                    @Suppress("UNCHECKED_CAST")
                    previewFragment.onSaveListener = actionCallback
                    val sheet = FullScreenSheet()
                    // The sheet and the preview reference each other: closing the preview
                    // dismisses the sheet, and the sheet drives the preview's behaviour. Both
                    // links are set before show.
                    sheet.childFragment = previewFragment
                    previewFragment.onCloseListener = DismissSheetAction(sheet)
                    sheet.previewCallback = SheetBehaviorAction(previewFragment)
                    sheet.show(fragment.childFragmentManager, "image")

                    // Lazily creates the shared tracker
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val tracker = AnalyticsTracker.instance!!
                    val bookMarkUrl = CircleActivity.currentBookMark?.url
                    var host = ""
                    try {
                        val url = URL(bookMarkUrl ?: "")
                        host = url.protocol + "://" + url.host
                    } catch (e: Exception) {
                        // a malformed bookmark URL leaves the host empty
                    }
                    val stageInfo = CircleActivity.webStageInfo
                    val roomInfo = CircleLauncher.getCircleRoomInfo()
                    val sendData = SendData().setTypePageView()
                        .setTo("S_POP_PD_02")
                        .setService("SPACE")
                        .addProps(RoomInfoPopupEvent(roomInfo, stageInfo))
                    // Without stage info the event is sent with no from or corporation id; null
                    // ids become empty strings.
                    if (stageInfo != null) {
                        val stageId = stageInfo.stageInfo.stageId
                        val from = a_2.f(sendData, stageId ?: "", stageInfo)
                        sendData.setFrom(from ?: "")
                        val corporationId = stageInfo.corporationId
                        sendData.setCorporationId(corporationId ?: "")
                    }
                    // The instance is checked again under the lock before it is read as the
                    // sender.
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val sender = AnalyticsTracker.instance
                    a_2.y(a_2.p(sender, host, "/"), tracker.session, sender, sendData)
                } else if (fragment.requireActivity() is CircleActivity) {
                    (fragment.requireActivity() as CircleActivity).hideChatInput()
                }
            }
          }
          4 -> {
            val starChatAdapter = target as CircleStarChatAdapter
            val baseMessage = extra as BaseMessage?
            RoomItemViewHolder.defaultPosition
            // Kind 4 passes the message id, or 0 when the message is null, and the sender's
            // profile url wrapped in a FileMessageData.
            starChatAdapter.eventHandler(
                        baseMessage?.messageId ?: 0L,
                        FileMessageData("", FileMessageData.Item(baseMessage?.sender?.profileUrl))
                    )
          }
          5 -> {
            val it = target as PrivateMessageAdapter
            val holder = extra as MessageViewHolder
            // An item that is no longer in the list ends the click early, before the event
            // listener runs.
            val item = it.currentList.getOrNull(holder.bindingAdapterPosition) as CirclePrivateMessageItem? ?: return
            holder.bindingAdapterPosition
            it.eventListener.onItemClick(v, item)
          }
          6 -> {
            val rotation = target as RotationType
            val delegate = extra as View.OnClickListener
            // The wrapped listener runs first, then the rotation widget receives event 1.
            delegate.onClick(v)
            rotation.dispatchEvent(1)
          }
          7 -> {
            d_2.y(target)
            extra as Balloon
          }
          else -> {
            d_2.y(target)
            val balloon = extra as Balloon
            // Dismisses only a balloon that is currently showing, so repeated clicks have no
            // effect once it is hidden.
            if (balloon.isShowing) {
                balloon.dismiss()
            }
          }
        }
    }
}
