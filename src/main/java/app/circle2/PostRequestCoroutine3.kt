package app.circle2

import app.drm.dummy.ApiClientHolder

class PostRequestCoroutine3(
    private val url: String,
    private val params: HashMap<String, Any>,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        // Create the shared client holder on first use
        if (ApiClientHolder.instance == null) {
            // Check again inside the lock, since another thread may have created the holder after
            // the outer check.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.apiService().starApi(url, params)
    }
}
