/*
 * Calls connectPush with a Bearer header. A null access token is sent as "Bearer null", and a null
 * FCM token as empty.
 */
package app.sync

import app.drm.dummy.ApiClientHolder as ApiClient

class SendFcmTokenCoroutine(
    private val endpointUrl: String,
    private val accessToken: String?,
    private val fcmToken: String?,
) {
    suspend fun run() = ApiClient.service.connectPush(endpointUrl, "Bearer $accessToken", fcmToken ?: "")
}
