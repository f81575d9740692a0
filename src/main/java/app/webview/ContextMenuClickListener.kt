/*
 * Handles a WebView context-menu item chosen for a hit-test result, and mode picks the action. In
 * mode 0 the result's extra URL loses a ",width=" parameter and its digits, and the rebuilt URL is
 * passed with the activity to com.bumptech.glide.d_2.C0. Any other mode copies the URL to the
 * clipboard. Invalid URLs are ignored, and every path returns false, so the click is not consumed.
 */
package app.webview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.MenuItem
import android.webkit.URLUtil
import android.webkit.WebView
import com.elrivan.bstage.browser.ui.webview.WebViewActivity

class ContextMenuClickListener(
    private val type: WebView.HitTestResult,
    private val activity: WebViewActivity,
    private val mode: Int
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (mode == 0) {
            var url = type.extra
            if (URLUtil.isValidUrl(url)) {
                com.android.billingclient.api.a_2.w("downLoadImageUrl = ", url, "robin")
                val start = url?.indexOf(",width=") ?: -1
                // strip the ",width=<digits>" size parameter
                if (start != -1) {
                    // 7 is the length of ",width=", so endIndex starts at the first digit. For
                    // example, "a.jpg,width=300,h=2" gives before "a.jpg" and after ",h=2".
                    var endIndex = start + 7
                    while (url != null && endIndex < url.length && url[endIndex].isDigit()) endIndex++
                    val before = url?.substring(0, start)
                    val after = url?.substring(endIndex)
                    url = android.support.v4.media.d_2.m(before, after)
                    com.android.billingclient.api.a_2.w("downLoadImageUrl = ", url, "robin")
                }
                // A null URL is passed on as an empty string.
                com.bumptech.glide.d_2.C0(activity, url ?: "", null, 14)
                return false
            }
        } else {
            val url = type.extra
            if (URLUtil.isValidUrl(url)) {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // "url" is only the clip's label; the copied text is the URL itself.
                val clip = ClipData.newPlainText("url", url)
                clipboard.setPrimaryClip(clip)
            }
            return false
        }
        return false
    }
}
