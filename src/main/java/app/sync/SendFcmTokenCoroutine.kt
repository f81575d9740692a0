package app.sync

import api.ApiClient

class SendFcmTokenCoroutine(
    private val endpointUrl: String,
    private val accessToken: String,
    private val fcmToken: String?,
) {
    /**
     * The access token goes out as a Bearer authorization header.
     */
    suspend fun run() = ApiClient.service.pushConnect(endpointUrl, "Bearer $accessToken", fcmToken)
}
