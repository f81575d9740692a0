/*
 * Handles the star chat's long-press menu and its picker result. showMenu takes the pressed
 * bubble's text and opens a CircleReplySheet that allows moderation only for the user's own
 * message. onActivityResult copies the picked file to cache, sends it on the fragment's open
 * channel and shows it at once as a pending row in the adapter.
 */
package app.circle2

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.bottomsheet.CircleReplySheet
import app.context.BrowserUtils
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.kq.R
import com.sendbird.android.SendbirdChat
import com.sendbird.android.message.ThumbnailSize
import com.sendbird.android.params.FileMessageCreateParams

/**
 * The star chat's message and profile presses and its picker result: a long press opens the
 * message sheet (reply, delete), a picked image is sent to the star channel as a file message.
 */
class MessageListener(@JvmField val fragment: CircleStarChatFragment) : ActivityResultCallback<ActivityResult> {

    fun showMenu(chatData: ChatData, view: View) {
        // A view without a textMessage child gives empty text rather than failing.
        val text = view.findViewById<TextView>(R.id.textMessage)?.text ?: ""
        val isMine = chatData.baseMessage?.sender?.userId == SendbirdChat.currentUser?.userId
        val sheet = CircleReplySheet.newInstance(
            chatData, text, CircleActivity.roomType, canModerate = isMine,
            actionListener = ChatMessageAction(chatData, fragment)
        )
        sheet.show(fragment.childFragmentManager, sheet.tag)
    }

    override fun onActivityResult(result: ActivityResult) {
        // This runs before the result check, so background detection comes back on even when the
        // picker was cancelled.
        if (SendbirdChat.isInitialized) SendbirdChat.setAutoBackgroundDetection(true)
        // -1 is Activity.RESULT_OK; any other code, such as a cancel, stops here.
        if (result.resultCode != -1) return
        val uri = (result.data as Intent?)?.data ?: return
        val channel = fragment.openChannel ?: return
        val info = BrowserUtils.copyUriToCache(uri, fragment.requireContext())
        if (info == null) {
            AppUtils.logError("file info null", "max")
            return
        }
        val params = FileMessageCreateParams().apply {
            file = info.file
            fileName = info.name
            fileSize = info.size
            thumbnailSizes = listOf(ThumbnailSize(100, 100), ThumbnailSize(200, 200))
            mimeType = info.mime
        }
        // A null returned message stops here without a pending row; otherwise the message is
        // queued in the adapter's pending list and the list is redrawn.
        val fileMessage = channel.sendFileMessage(params, FileMessageCallback(fragment, 1)) ?: return
        val adapter = fragment.circleStarChatAdapter
        adapter.pendingMessages.add(ChatData(false, null, fileMessage, null))
        adapter.refreshList()
    }
}
