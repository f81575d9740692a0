package app.home

import api.PathBuilder

/**
 * Deletes the push connection at baseUrl, sending a Bearer token.
 */
suspend fun pushDisconnectRequest(
    baseUrl: String,
    accessToken: String
) = PathBuilder.getApiService().deleteWithToken(baseUrl, "Bearer $accessToken")
