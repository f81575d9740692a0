/*
 * Observes LiveData results and routes each one to a handler chosen by kind, with first, second
 * and third carrying that handler's captured arguments, cast per kind. Kind 0 opens the reply and
 * moderation sheet for a chat message. Kinds 1 and 3 store refreshed tokens and then leave the
 * room, for a WebViewActivity or a WebViewFragment. Kind 2 and any other kind publish a
 * circle-close event from room info. Every handler ends by setting the observed result back to
 * null.
 */
package app.circle2

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.elrivan.bstage.browser.network.data.AuthRefreshResponseData
import com.elrivan.bstage.browser.network.data.CircleModerateUserResponseData
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import com.elrivan.bstage.kq.R
import app.webview.AppEventType
import app.webview.RoomSelectionHandler as WebViewActivityCallback
import app.webview.OpenCircleCallback as WebViewFragmentCallback
import app.ui.CircleErrorCode
import app.bottomsheet.CircleReplySheet

class ResultDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Observer<Any?> {
    /**
     * If kind and the argument types do not match, the casts throw ClassCastException. Kind 2 and
     * any value above 3 take the room-info path.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> showUserActionSheet(first as ChatData?, second as View, third as CircleChatFragment, value as CircleModerateUserResponseData)
            1 -> onTokenRefreshed(first as WebViewActivity, second as String, third as String?, value as AuthRefreshResponseData)
            2 -> onRoomInfoLoaded(first as CircleErrorCode, second as WebViewActivity, third as String, value as CircleRoomInfoResponseData)
            3 -> onTokenRefreshed(first as WebViewFragment, second as String, third as String?, value as AuthRefreshResponseData)
            else -> onRoomInfoLoaded(first as CircleErrorCode, second as WebViewFragment, third as String, value as CircleRoomInfoResponseData)
        }
    }

    private fun showUserActionSheet(
        data: ChatData?,
        view: View,
        fragment: CircleChatFragment,
        response: CircleModerateUserResponseData
    ) {
        // The message text is read from the clicked row, and data!! throws if no ChatData came
        // with it. The sheet also gets the room type and the response's banned and muted flags.
        val text = view.findViewById<TextView>(R.id.textMessage).text
        val sheet = CircleReplySheet.newInstance(
            data!!,
            text,
            CircleActivity.roomType,
            response.banned,
            response.muted,
            actionListener = CircleModerationCallback(data, fragment, response)
        )
        sheet.show(fragment.childFragmentManager, sheet.tag)
        // Clearing the stored result keeps a later observer of bookmarkState from receiving
        // this response again.
        fragment.getViewModel().bookmarkState.value = null
    }

    private fun onTokenRefreshed(
        activity: WebViewActivity,
        circleId: String,
        roomId: String?,
        response: AuthRefreshResponseData
    ) {
        // The tokens are written onto the bookmark before leaveRoom, which receives that same
        // bookmark, so the leave request goes out with the refreshed values.
        activity.bookMarkViewItem.accessToken = response.accessToken
        activity.bookMarkViewItem.refreshToken = response.refreshToken
        val viewModel = activity.circleViewModel
        viewModel.leaveRoom(activity.bookMarkViewItem, circleId, WebViewActivityCallback(activity, circleId, roomId, 0))
        activity.circleViewModel.authRefreshResult.value = null
    }

    private fun onRoomInfoLoaded(
        errorCode: CircleErrorCode,
        activity: WebViewActivity,
        roomId: String,
        response: CircleRoomInfoResponseData
    ) {
        // A code of -1 publishes nothing, yet the stored result is still cleared. For example,
        // with code 3, a null creator id and a set circleId, the event carries spaceId (null when
        // stage info is missing), errorCode 3, starNickname if present, circleId and roomId, but
        // no starUserId.
        val code = errorCode.code
        val starUserId = response.creator.id
        val starNickname = response.creator.nickname
        val params = HashMap<String, Any?>()
        if (code != -1) {
            params["spaceId"] = activity.webStageInfo?.stageInfo?.stageId
            params["errorCode"] = code
            if (starUserId != null) {
                params["starUserId"] = starUserId
            }
            if (starNickname != null) {
                params["starNickname"] = starNickname
            }
            if (activity.bookMarkViewItem.circleId != null) {
                params["circleId"] = activity.bookMarkViewItem.circleId
            }
            params["roomId"] = roomId
            activity.webAppInterface.publishEvent(AppEventType.CircleClose, params)
        }
        activity.circleViewModel.roomInfoResult.value = null
    }

    private fun onTokenRefreshed(
        fragment: WebViewFragment,
        circleId: String,
        roomId: String?,
        response: AuthRefreshResponseData
    ) {
        fragment.bookMarkViewItem.accessToken = response.accessToken
        fragment.bookMarkViewItem.refreshToken = response.refreshToken
        val viewModel = fragment.circleViewModel
        // Unlike the activity version, a null roomId is passed on as an empty string.
        viewModel.leaveRoom(fragment.bookMarkViewItem, circleId, WebViewFragmentCallback(fragment, circleId, roomId ?: "", 0))
        fragment.circleViewModel.authRefreshResult.value = null
    }

    private fun onRoomInfoLoaded(
        errorCode: CircleErrorCode,
        fragment: WebViewFragment,
        roomId: String,
        response: CircleRoomInfoResponseData
    ) {
        // Builds the same circle-close payload as the activity overload, taken from the fragment's
        // stage info, bookmark and event interface.
        val code = errorCode.code
        val starUserId = response.creator.id
        val starNickname = response.creator.nickname
        val params = HashMap<String, Any?>()
        if (code != -1) {
            params["spaceId"] = fragment.webStageInfo?.stageInfo?.stageId
            params["errorCode"] = code
            if (starUserId != null) {
                params["starUserId"] = starUserId
            }
            if (starNickname != null) {
                params["starNickname"] = starNickname
            }
            if (fragment.bookMarkViewItem.circleId != null) {
                params["circleId"] = fragment.bookMarkViewItem.circleId
            }
            params["roomId"] = roomId
            fragment.webAppInterface.publishEvent(AppEventType.CircleClose, params)
        }
        fragment.circleViewModel.roomInfoResult.value = null
    }
}
