/*
 * Registers the stored FCM token for push with the scheme and host of the given URL plus the
 * connect path. pushTarget is sent as the Bearer access token. On success it records the token as
 * sent.
 */
package app.home

import app.context.BrowserUtils
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.PushConnectResponseData
import app.network.CoroutineRunner
import app.util.PreferenceHelper
import java.net.URL

suspend fun sendFcmToken(originUrl: String?, pushTarget: String?) {
    var originUrl = originUrl
    val context = BrowserUtils.getAppContext()
    val prefs = PreferenceHelper.getPreferences(context)
    // With no stored FCM token, the function returns before any request is made.
    val currentFcmToken =
        prefs.getString("KEY_FCM_TOKEN", null) ?: return
    var domain = ""
    // A null or malformed URL is swallowed here. The domain stays empty, leaving only the
    // PUSH_CONNECT path.
    try {
        val url = URL(originUrl)
        domain = "${url.protocol}://${url.host}"
    } catch (ignore: Exception) {
    }
    originUrl = "$domain${ApiUrls.PUSH_CONNECT}"

    val response = CoroutineRunner.execute {
        pushRegister(originUrl, pushTarget, currentFcmToken)
    }

    // Only success updates KEY_SENDED_FCM_TOKEN, so after an ApiError the stored sent token keeps
    // its old value.
    if (response is ApiSuccess) {
        val editor = PreferenceHelper.getPreferences(BrowserUtils.getAppContext()).edit()
        editor.putString("KEY_SENDED_FCM_TOKEN", currentFcmToken)
        // commit writes synchronously on the calling thread.
        editor.commit()
        AppUtils.logError(
            "pushConnectResponseData = ${response.data as PushConnectResponseData?}",
            "dev"
        )
    } else if (response is ApiError) {
    }
}
