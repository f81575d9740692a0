/*
 * Handles an action on a private message. With a false flag it loads messages around the given
 * item. With true it opens an image preview sheet that shows the sender's id, display name, avatar
 * and type, together with the message's written time and the room theme.
 */
package app.circle.pm

import app.bottomsheet.PreviewSheetFactory
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import app.callback.FileCallback

class MessageItemActionHandler(private val activity: PrivateMessageActivity) : FileCallback {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // All three arguments are cast, and a wrong type throws ClassCastException; only the image
        // item may be null.
        val p1: Boolean = p1 as Boolean
        val p2: CirclePrivateMessageItem = p2 as CirclePrivateMessageItem
        val p3: CirclePrivateMessageItem.ImageItem? = p3 as CirclePrivateMessageItem.ImageItem?
        val activity = activity
        if (!p1) {
            activity.loadMessagesAround(p2, true)
        } else {
            // A null image item or path leaves an empty URL. Null sender fields likewise become
            // empty strings.
            val imageUrl = p3?.path ?: ""
            val userId = p2.user?.id ?: ""
            val rawName = p2.user?.nickname
            val userStatus = p2.user?.status
            // Missing names and deactivated users get the placeholder name
            val name = if (!rawName.isNullOrEmpty()) {
                // The status check is an exact, case-sensitive match.
                if (userStatus == "DEACTIVATED") {
                    activity.getString(R.string.p00302)
                } else {
                    rawName
                }
            } else {
                activity.getString(R.string.p00302)
            }
            val avatarUrl = p2.user?.avatarImgPath ?: ""
            val userType = p2.user?.type ?: ""
            val info = CircleRoomInfoResponseData.Creator(userId, name, avatarUrl, userType)
            val sendDate = p2.writtenAt
            val theme = activity.liveCircleItem?.theme ?: ""
            val fragment = PreviewSheetFactory.create(
                imageUrl,
                info,
                sendDate,
                theme,
                ShowSnackbarAction(activity),
                DownloadFileHandler(activity)
            )
            val fm = activity.supportFragmentManager
            fragment.show(fm, "dsf")
        }
        return Unit
    }
}
