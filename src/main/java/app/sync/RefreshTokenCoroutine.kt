/*
 * Posts the token map to the given refresh endpoint through the shared client's refreshAuth and
 * returns its result unchanged.
 */
package app.sync

import app.drm.dummy.ApiClientHolder as ApiClient

import java.util.HashMap

class RefreshTokenCoroutine(
    private val endpointUrl: String,
    private val bodyMap: HashMap<String, String>,
) {
    suspend fun run() = ApiClient.service.refreshAuth(endpointUrl, bodyMap)
}
