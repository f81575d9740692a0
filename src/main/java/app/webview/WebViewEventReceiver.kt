/*
 * Handles three broadcast actions for a WebView fragment. A refresh publishes CircleClose with
 * type "popLive" and the stage id to the page. A token refresh updates the bookmark's tokens and
 * cookies and publishes UpdateToken. A host disconnect sets a cooldown for the circle and shows a
 * dialog. Any other action is ignored.
 */
package app.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.circle3.CircleDialogFragment
import app.ui.ActivityListManager
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import com.elrivan.bstage.kq.R
import java.util.HashMap

/**
 * 웹뷰 새로고침, 토큰 갱신, 서클 호스트 연결 종료 브로드캐스트를 처리하는 [BroadcastReceiver]이다.
 */
class WebViewEventReceiver(private val fragment: WebViewFragment) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if("bstage.browser.ACTION_WEBVIEW_REFRESH" == intent?.action){
            val dataMap: MutableMap<String, Any?> = HashMap()
            dataMap["type"] = "popLive"
            dataMap["spaceId"] = fragment.stageInfo?.stageInfo?.stageId
            fragment.webAppInterface?.publishEvent(AppEventType.CircleClose, dataMap)
        }else if("bstage.browser.ACTION_RESENT_SEARCH_REFRESH" == intent?.action){
            //RESENT_SEARCH
            val accessToken = intent?.extras?.getString("accessToken")
            val refreshToken = intent?.extras?.getString("refreshToken")
            // A token refresh without both extras is ignored.
            if(accessToken!=null&&refreshToken!=null){
                // The ActivityListManager singleton is created on first use while holding the
                // class lock, so it is created once even when two threads arrive together.
                synchronized(ActivityListManager::class.java) {
                    if (ActivityListManager.instance == null) {
                        ActivityListManager.instance = ActivityListManager()
                    }
                }
                // With no CircleActivity open, the receiver returns here, and neither the tokens
                // nor the page are updated.
                ActivityListManager.instance!!.findActivities(CircleActivity::class.java).isEmpty().also { if(it) return }
                fragment.bookMarkViewItem?.let { item -> //최신의 Token 으로 갱신한다.
                    item.accessToken = accessToken
                    item.refreshToken = refreshToken
                    // Runs after both tokens are replaced, so the cookie refresh reads the new
                    // values.
                    fragment.setAppCookies(false)
                }
                val dataMap: MutableMap<String, Any?> = HashMap()
                dataMap["accessToken"] = accessToken
                dataMap["refreshToken"] = refreshToken
                fragment.webAppInterface?.publishEvent(AppEventType.UpdateToken, dataMap)
            }
        }else if("bstage.browser.ACTION_CIRCLE_HOST_DISCONNECTED" == intent?.action){
            // The cooldown is the circle id with an expiry 10000 ms ahead, so a broadcast at time
            // T sets T + 10000. Without a circleId the old cooldown stays and the dialog still
            // shows.
            intent?.getStringExtra("circleId")?.let{fragment.circleCooldown = Pair(it, System.currentTimeMillis() + 10000L)}
            val popup = CircleDialogFragment.newInstance(fragment.getString(R.string.p00168), ActivityRefreshAction.HOST_DISCONNECTED_CONFIRM)
            popup.show(fragment.childFragmentManager, "dialog_circle")
        }
    }


}
