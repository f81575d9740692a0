/*
 * Maps a circle error state to a reaction on the fragment. Forced quit, unsupported, bad path
 * vars, blocked and network loss each show a dialog tagged "dialog_circle". Maintenance, closed
 * stage and not-joined reload the room info. An expired circle authority sends CircleClose with an
 * error code to the page. Null and all other states do nothing.
 */
package app.webview

import app.circle3.CircleDialogFragment
import app.circle2.ResultDispatcher
import app.ui.CircleErrorCode
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import com.elrivan.bstage.kq.R
import app.util.AppUtils
import java.util.HashMap

/**
 * Circle 오류 상태에 따라 팝업을 띄우거나 룸 정보를 다시 불러오고, 웹에 종료 이벤트를 전달한다.
 */
class WebViewStateObserver(private val fragment: WebViewFragment) : (CircleErrorCode?) -> Unit {

    override fun invoke(state:CircleErrorCode?) {
        when (state) {
            CircleErrorCode.FORCE_QUIT,
            CircleErrorCode.UNSUPPORTED,
            CircleErrorCode.INCORRECT_PATH_VARS->{
                val popup = CircleDialogFragment.newInstance(fragment.getString(R.string.p00169), ActivityRefreshAction.ERROR_CONFIRM)
                val stageInfo = fragment.stageInfo
                // The dialog takes colors derived from the stage only when stageInfo exists;
                // otherwise it keeps its defaults. AppUtils is initialised with the activity
                // before each color lookup.
                if(stageInfo!=null) {
                    AppUtils.init(fragment.requireActivity())
                    val buttonColor = AppUtils.getButtonColor2(stageInfo)
                    AppUtils.init(fragment.requireActivity())
                    val buttonTextColor = AppUtils.getButtonTextColor2(stageInfo)
                    popup.customOkText = buttonColor
                    popup.customCancelText = buttonTextColor
                }
                popup.show(fragment.childFragmentManager, "dialog_circle") }
            CircleErrorCode.IS_BLOCKED->{
                val popup = CircleDialogFragment.newInstance(fragment.getString(R.string.p00143), fragment.getString(R.string.p00144),true, ActivityRefreshAction.BLOCKED_CONFIRM)
                popup.show(fragment.childFragmentManager, "dialog_circle") }
            CircleErrorCode.IS_MAINTAINING,
            CircleErrorCode.STAGE_CLOSED,
            CircleErrorCode.NOT_JOINED->{
                // Throws when bookMarkViewItem is null.
                val item = fragment.bookMarkViewItem ?: throw UninitializedPropertyAccessException("lateinit property bookMarkViewItem has not been initialized")
                val roomId = item.roomId
                // A null roomId skips the reload without any dialog.
                roomId?.let { id->
                    // 로딩 상태를 관찰한 뒤 룸 정보를 다시 요청한다.
                    val roomInfoResult = fragment.circleViewModel.roomInfoResult
                    // The observer is tied to the fragment's lifecycle and is registered before
                    // refreshRoom, so the refreshed result reaches ResultDispatcher. Each matching
                    // state adds another observer.
                    roomInfoResult.observe(fragment, androidx.databinding.k_2(roomInfoResult, ResultDispatcher(4, state, fragment, id)))
                    fragment.circleViewModel.refreshRoom(fragment.bookMarkViewItem ?: throw UninitializedPropertyAccessException("lateinit property bookMarkViewItem has not been initialized"), id)
                }
                }
            CircleErrorCode.NETWORK_DISCONNECTED->{
                val popup = CircleDialogFragment.newInstance(fragment.getString(R.string.p00168), ActivityRefreshAction.CLOSED_CONFIRM)
                popup.show(fragment.childFragmentManager, "dialog_circle") }
            CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED->{
                val dataMap: MutableMap<String, Any?> = HashMap()
                dataMap["spaceId"] = fragment.stageInfo?.stageInfo?.stageId
                // 서클 권한 만료 오류 코드
                dataMap["errorCode"] = -3100010
                (fragment.webAppInterface ?: throw UninitializedPropertyAccessException("lateinit property webAppInterface has not been initialized")).publishEvent(AppEventType.CircleClose, dataMap)
            }
            else -> {}
        }
    }
}
