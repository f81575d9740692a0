package app.circle2

import app.drm.dummy.ApiClientHolder

class AskAnythingPostRequest(
    private val url: String,
    private val params: HashMap<String, String>,
) {
    /**
     * The result is untyped; AskAnythingStartLoader runs this inside safeApiCall.
     */
    suspend fun run(): Any? {
        return ApiClientHolder.apiService().postAskAnythingStarSummary(url, params)
    }
}
