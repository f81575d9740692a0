/*
 * Registers the locally stored FCM token with the push-connect endpoint on the origin URL's host,
 * authorised by the given access token. On Success the token is saved as the one last sent.
 */
package app.sync

import app.util.PreferenceHelper

import com.elrivan.bstage.browser.network.data.PushConnectResponseData
import com.elrivan.bstage.browser.service.BmfFirebaseMessagingService

import java.net.URL

import app.util.AppUtils

import app.drm.dummy.ApiUrls as ApiPaths
import app.drm.dummy.ApiResult

import app.network.safeApiCall

class PushConnectCoroutine(
    private val service: BmfFirebaseMessagingService,
    private val originUrl: String,
    private val accessToken: String?,
) {
    suspend fun run() {
        val ss = service
        // Returns before any request when no FCM token has been saved yet.
        val fcmToken = PreferenceHelper.getPreferences(ss).getString("KEY_FCM_TOKEN", null) ?: return
        // Keeps only the scheme and host. An unparsable origin gives an empty base and a bare
        // path.
        val baseApiUrl = try {
            val url = URL(originUrl)
            "${url.protocol}://${url.host}"
        } catch (ignore: Exception) {
            ""
        }
        val url = "$baseApiUrl${ApiPaths.PUSH_CONNECT}"
        when (val result = safeApiCall { SendFcmTokenCoroutine(url, accessToken, fcmToken).run() }) {
            is ApiResult.Success -> {
                val editor = PreferenceHelper.getPreferences(ss).edit()
                editor.putString("KEY_SENDED_FCM_TOKEN", fcmToken)
                // commit writes synchronously, so the sent token is stored before run returns. On
                // Error nothing is recorded.
                editor.commit()
                val pushConnectResponseData = result.data.let { it as PushConnectResponseData }
                AppUtils.logError("pushConnectResponseData = $pushConnectResponseData", "max")
            }
            is ApiResult.Error -> {}
        }
    }
}
