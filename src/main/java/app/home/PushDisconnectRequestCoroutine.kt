/*
 * Calls the delete-by-access-token endpoint at the given URL with a Bearer header. A null token is
 * interpolated as the text "null".
 */
package app.home

import app.network.PathBuilder

suspend fun pushDisconnectRequest(
    baseUrl: String,
    accessToken: String?
) = PathBuilder.getApiService().deleteByAccessToken(baseUrl, "Bearer $accessToken")
