/*
 * Handles a click on a private message's video button by casting the second argument to
 * CirclePrivateMessageItem, loading messages around it, and then logging a click event. The shared
 * AnalyticsTracker instance is created lazily under a lock on its class. The root URL is built
 * from the bookmark's protocol and host. A SendData click record gets stage and corporation
 * details only when webStageInfo is present.
 */
package app.circle.pm

import app.callback.FileCallback
import app.tracking.AnalyticsTracker
import app.tracking.ClickVideoLogger
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL

class VideoButtonClickHandler(private val activity: PrivateMessageActivity) : FileCallback {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val item = p2 as CirclePrivateMessageItem
        activity.loadMessagesAround(item,true)

        // The instance is created under the class lock, so concurrent callers do not each create
        // one.
        synchronized(
            AnalyticsTracker::class,
            object : Function0<Unit> {
                override fun invoke() {
                    if (AnalyticsTracker.Companion.instance == null) AnalyticsTracker.Companion.instance =
                        AnalyticsTracker()
                }
            }
        )
        val ga_this = AnalyticsTracker.Companion.instance!!
        var ga_root = ""
        // A missing or malformed bookmark URL makes URL throw, and the catch then leaves ga_root
        // empty.
        try {
            val url = URL(CircleActivity.bookMarkItem?.url ?: "")
            ga_root = url.protocol + "://" + url.host
        } catch (ignore: java.lang.Exception) {
        }
        val webStageInfo = activity.webStageInfo
        val liveCircleItem = activity.liveCircleItem
        val sendData = SendData().setTypeClick().setTo("clickVideoBtn").setService("SPACE")
            .addProps(ClickVideoLogger(webStageInfo,liveCircleItem))
        // Without webStageInfo, from_2 and corporationId_2 keep whatever SendData starts with.
        if (webStageInfo != null) {
            sendData.from_2 = a_2.f(sendData,webStageInfo.stageInfo.stageId ?: "",webStageInfo) ?: ""
            sendData.corporationId_2 = webStageInfo.corporationId ?: ""
        }
        synchronized(
            AnalyticsTracker::class,
            object : Function0<Unit> {
                override fun invoke() {
                    if (AnalyticsTracker.Companion.instance == null) AnalyticsTracker.Companion.instance =
                        AnalyticsTracker()
                }
            }
        )
        val ga_dest = AnalyticsTracker.Companion.instance
        a_2.y(a_2.p(ga_dest,ga_root,"/"),ga_this.client,ga_dest,sendData)
        return Unit
    }
}
