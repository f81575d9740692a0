/*
 * Handles the results of several activity-result launchers, with the kind fixed at construction
 * deciding how the untyped result is read. Kind 0 ignores the result and republishes the app-state
 * event to the web page. Kind 1 reads the result as a permission-to-granted map. It splits the
 * denied permissions by rationale state and shows a dialog for each group, or launches the live
 * participant screen when none were denied. Any other kind casts the result to ActivityResult and
 * forwards it to the fragment's pendingRequest.
 */
package app.webview

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import com.elrivan.bstage.kq.R
import app.circle2.CircleLauncher
import app.circle2.CircleMode
import app.circle2.WebViewFragmentHandler
import app.circle3.CircleDialogFragment

/**
 * `WebViewFragment`의 `ActivityResult` 콜백을 [kind] 값에 따라 처리합니다.
 * - 0: 앱 상태 이벤트를 웹에 전달
 * - 1: 권한 요청 결과 처리 (거부 시 안내 다이얼로그, 모두 허용 시 라이브 참여 화면 시작)
 * - 그 외: 대기 중인 요청에 결과 전달
 */

internal class WebViewResultCallback(
    private val fragment: WebViewFragment,
    private val kind: Int,
) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        when (kind) {
            0 -> {
                val webAppInterface = fragment.webAppInterface
                webAppInterface.publishEvent(
                    AppEventType.AppState,
                    webAppInterface.makeAppStageData(),
                )
            }
            1 -> {
                // The cast is unchecked, so this branch relies on the launcher returning a map
                // from permission to granted flag.
                val map = result as MutableMap<String, Boolean>
                val permissionDeniedMap = map.filter { !it.value }
                val permissionDeniedList = permissionDeniedMap.map { it.key }
                if (permissionDeniedList.isNotEmpty()) {
                    // Example: {CAMERA=false, RECORD_AUDIO=true} leaves [CAMERA]. If the rationale
                    // should still be shown, CAMERA goes under "DENIED"; otherwise it goes under
                    // "EXPLAINED".
                    val groupedPermissionList = permissionDeniedList.groupBy { perm ->
                        if (fragment.shouldShowRequestPermissionRationale(perm)) "DENIED" else "EXPLAINED"
                    }
                    val permissionDeniedList2 = groupedPermissionList["DENIED"]
                    if (permissionDeniedList2 != null) {
                        // The handler code 11 marks the group whose rationale can still be shown;
                        // it differs from the other dialog's code 12.
                        val dialog = CircleDialogFragment.newInstance(
                            fragment.getString(R.string.p00173),
                            null,
                            fragment.getString(R.string.p00045),
                            false,
                            WebViewFragmentHandler(fragment, 11),
                        )
                        dialog.show(fragment.childFragmentManager, "dialog_circle")
                    }
                    val permissionList = groupedPermissionList["EXPLAINED"]
                    if (permissionList != null) {
                        // Both dialogs can be shown in the same pass when both groups are
                        // non-empty, and they share one fragment tag.
                        val dialog = CircleDialogFragment.newInstance(
                            fragment.getString(R.string.p00173),
                            null,
                            fragment.getString(R.string.p00045),
                            false,
                            WebViewFragmentHandler(fragment, 12),
                        )
                        dialog.show(fragment.childFragmentManager, "dialog_circle")
                    }
                } else {
                    // 권한을 모두 허용 받은 경우, 다음 화면 클래스를 시작 합니다.
                    CircleLauncher.start(
                        fragment.requireActivity(),
                        fragment.bookMarkViewItem,
                        fragment.stageInfo!!,
                        fragment.circleResponse!!,
                        CircleMode.TypeLiveParticipant,
                    )
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                // The result is dropped when the fragment is detached or lacks its interface or
                // bookmark item.
                if (fragment.isDetached || fragment.webAppInterface == null || fragment.bookMarkViewItem == null) {
                    return
                }
                // When there is no pending request, the result is discarded without error.
                fragment.pendingRequest?.onPurchaseResult(activityResult)
            }
        }
    }
}
