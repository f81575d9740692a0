package app.circle2

import app.drm.dummy.ApiClientHolder

class GetRequestCoroutine3(
    private val url: String,
    private val params: HashMap<String, Any>
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        // Create the shared client holder on first use
        if (ApiClientHolder.instance == null) {
            // Check again under the lock so that only one holder is created and apiService() below
            // finds an instance.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.apiService().likeStarApi(url, params)
    }

}
