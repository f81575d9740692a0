package app.circle2

import app.drm.dummy.ApiClientHolder

private suspend fun postRequest(url: String, headers: HashMap<String, String>): Any? {
    // The lock is taken only while no client exists and rechecked inside, so concurrent callers
    // don't each create one.
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    return ApiClientHolder.apiService().fetchAskAnythingQuestionCount(url, headers)
}
