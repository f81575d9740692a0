/*
 * Sends a delete call to the URL with the token as a Bearer header.
 */
package app.webview

import app.drm.dummy.ApiClientHolder as ApiProvider

suspend fun authorizedRequest(url: String, token: String?) =
    ApiProvider.getApiService().deleteByAccessToken(url, "Bearer $token")
