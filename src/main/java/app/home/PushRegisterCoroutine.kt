/*
 * Calls the push connect endpoint with a Bearer header and the FCM token. A null access token is
 * interpolated as "null".
 */
package app.home

import app.network.PathBuilder

suspend fun pushRegister(
    baseUrl: String,
    accessToken: String?,
    fcmToken: String
) = PathBuilder.getApiService().connectPush(baseUrl, "Bearer $accessToken", fcmToken)
