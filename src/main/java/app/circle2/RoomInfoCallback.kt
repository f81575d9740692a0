/*
 * Receives fetched room info, stores it in CircleActivity.roomInfo and then starts chat. In create
 * mode the activity sets up creation and connects chat. Any other status initialises the
 * activity's chat client with the current session's chat app id, user id and token.
 */
package app.circle2

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import app.util.CircleAction

class RoomInfoCallback(private val activity: CircleActivity) : ((CircleRoomInfoResponseData) -> Unit){
    override fun invoke(p1: CircleRoomInfoResponseData) {
        CircleActivity.roomInfo = p1

        when (activity.createStatus) {
            PreviewMode.Create -> {
                activity.setupCreateMode()
                activity.connectChat(SessionProvider.current().chat.userId, SessionProvider.current().chat.token)
            }
            else -> {
                val appId = SessionProvider.current().chat.appId
                val userId = SessionProvider.current().chat.userId
                val token = SessionProvider.current().chat.token
                // init is skipped when chatClient is null. CircleAction gets empty strings in
                // place of a null user id or token, while init receives them as they are.
                activity.chatClient?.init(
                    activity,
                    appId,
                    userId,
                    token,
                    CircleActivityAction(activity, 0),
                    CircleAction(
                        activity,
                        userId ?: "",
                        token ?: ""
                    )
                )
            }
        }
    }
}
