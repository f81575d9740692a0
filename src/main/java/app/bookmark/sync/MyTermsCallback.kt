/*
 * arg1 and arg2 change meaning with the branch. Branch 0 expects a MyTermsListResponseData and a
 * number, and other branches expect a message and an ArrayList of entries. Results go either to
 * analytics followed by a web view, or to the list adapter.
 */
package app.bookmark.sync

import app.drm.dummy.ApiUrls
import app.invalidation.ActionLambda
import app.tracking.AnalyticsTracker
import com.elrivan.bstage.browser.network.data.MyTermsListResponseData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.main.my.MyTermsActivity
import com.elrivan.bstage.browser.ui.webview.WebViewActivity

/** Callback for [MyTermsActivity]: branch 0 handles a terms click, any other branch refreshes the list. */
class MyTermsCallback(private val activity: MyTermsActivity, private val branch: Int) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg1: Any?, arg2: Any?) {
        when (branch) {
            0 -> {
                val data = arg1 as MyTermsListResponseData?
                (arg2 as Number).toInt()
                if (data != null) {
                    // The entry's id is both the logged value and the path appended to
                    // ApiUrls.TERMS_DETAIL. A null entry or null id does nothing: no log is sent
                    // and no page opens.
                    val url = data.id
                    if (url != null) {
                        // Each synchronized block holds the class lock and creates
                        // AnalyticsTracker.instance only if it is still null, so the following !!
                        // finds a value.
                        synchronized(AnalyticsTracker::class.java) {
                            if (AnalyticsTracker.instance == null) {
                                AnalyticsTracker.instance = AnalyticsTracker()
                            }
                        }
                        val logService = AnalyticsTracker.instance!!
                        synchronized(AnalyticsTracker::class.java) {
                            if (AnalyticsTracker.instance == null) {
                                AnalyticsTracker.instance = AnalyticsTracker()
                            }
                        }
                        val logService2 = AnalyticsTracker.instance!!
                        // The event is a click sent to "terms", with the id wrapped in
                        // ActionLambda(url, 3) as its properties.
                        val logData = SendData()
                            .setTypeClick()
                            .setTo("terms")
                            .addProps(ActionLambda(url, 3))
                        com.android.billingclient.api.a_2.y(
                            StringBuilder().append(logService.baseUrl),
                            logService.logPath,
                            logService2,
                            logData
                        )
                        // The detail page opens only after the logging call has returned.
                        WebViewActivity.openSimpleWebView(activity, ApiUrls.TERMS_DETAIL + url, false)
                    }
                }
            }
            else -> {
                val msg = arg1 as String?
                val result = arg2 as ArrayList<MyTermsListResponseData>
                // arg2 must be an ArrayList of entries, and the unchecked cast means element types
                // are checked only when read. Old items are cleared before the new ones are added,
                // and notifyDataSetChanged rebinds every row.
                activity.myTermsAdapter.items.clear()
                activity.myTermsAdapter.items.addAll(result)
                activity.myTermsAdapter.notifyDataSetChanged()
            }
        }
    }
}
