/*
 * Maps each circle error code to one reaction on the WebViewActivity: a confirm dialog, a room
 * lookup whose single result goes to ResultDispatcher, or a close event for the page. Each dialog
 * is shown under the tag dialog_circle. A null code and codes not listed do nothing.
 */
package app.webview

import androidx.lifecycle.Observer
import app.circle3.CircleDialogFragment
import app.circle2.ResultDispatcher
import app.ui.CircleErrorCode
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R

/**
 * Shows the circle dialog that matches the reported error code,
 * looks up the chat room again or notifies the web page.
 */
class WebViewEventHandler(
    private val activity: WebViewActivity
) : Function1<CircleErrorCode?, Unit> {

    override fun invoke(errorCode: CircleErrorCode?) {
        when (errorCode) {
            CircleErrorCode.INVALID_ROOM,
            CircleErrorCode.ROOM_REENTER_COUNT_EXCEED,
            CircleErrorCode.CIRCLE_NOT_OPENED -> {
                val dialog = CircleDialogFragment.newInstance(
                    activity.getString(R.string.p00169),
                    ActivityRefreshAction.ERROR_CONFIRM
                )
                val currentStage: WebStageInfo? = activity.webStageInfo
                if (currentStage != null) {
                    // When stage info is present, the dialog's ok and cancel texts take these
                    // helper values, with null turned into an empty string; otherwise they are
                    // left unset here.
                    val okText: String = AppUtils.getButtonColor2(currentStage) ?: ""
                    val cancelText: String = AppUtils.getButtonTextColor2(currentStage) ?: ""
                    dialog.customOkText = okText
                    dialog.customCancelText = cancelText
                }
                dialog.show(activity.supportFragmentManager, "dialog_circle")
            }

            CircleErrorCode.NOT_AUTHORITY -> {
                // Unlike the other dialogs, this one gets a second message and the true flag.
                val dialog = CircleDialogFragment.newInstance(
                    activity.getString(R.string.p00143),
                    activity.getString(R.string.p00144),
                    true,
                    ActivityRefreshAction.BLOCKED_CONFIRM
                )
                dialog.show(activity.supportFragmentManager, "dialog_circle")
            }

            CircleErrorCode.DELETED_ROOM,
            CircleErrorCode.ROOM_REJECTED_BY_HOST,
            CircleErrorCode.DELETED_CIRCLE -> {
                val roomId: String? = activity.bookMarkViewItem.roomId
                // Without a room id, nothing happens for these codes.
                if (roomId != null) {
                    val roomResult = activity.circleViewModel.roomInfoResult
                    val onRoomResult = ResultDispatcher(2, errorCode, activity, roomId)
                    // Handle only the next result, then stop observing
                    roomResult.observe(activity, object : Observer<Any?> {
                        override fun onChanged(value: Any?) {
                            // Removing the observer first means a later update of the same result
                            // cannot run the dispatcher a second time.
                            roomResult.removeObserver(this)
                            onRoomResult.onChanged(value)
                        }
                    })
                    // The refresh starts only after the observer is attached, so its result
                    // reaches the one-shot observer.
                    activity.circleViewModel.refreshRoom(activity.bookMarkViewItem, roomId)
                }
            }

            CircleErrorCode.NEED_REFRESH -> {
                val dialog = CircleDialogFragment.newInstance(
                    activity.getString(R.string.p00168),
                    ActivityRefreshAction.CLOSED_CONFIRM
                )
                dialog.show(activity.supportFragmentManager, "dialog_circle")
            }

            CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED -> {
                val eventData = HashMap<String, Any?>()
                // spaceId is null when no stage info is loaded.
                eventData["spaceId"] = activity.webStageInfo?.stageInfo?.stageId
                eventData["errorCode"] = -3100010
                // webAppInterface is read here without a guard, so this case needs it to be set
                // up, unlike the receiver's guarded reads.
                activity.webAppInterface.publishEvent(AppEventType.CircleClose, eventData)
            }

            else -> {
            }
        }
    }
}
