package app.webview

import app.drm.dummy.ApiClientHolder as ApiClient

/**
 * Sends the given tokens to the auth refresh endpoint at [authUrl].
 */
internal class AuthRequestCall(
    private val authUrl: String,
    private val requestItem: HashMap<String, String>
) {
    /**
     * Returns the raw response, which callers cast to the expected type.
     */
    suspend fun run(): Any = ApiClient.getService().refreshAuth(authUrl, requestItem)
}
