package app.circle2

import app.drm.dummy.ApiClientHolder

class SingletonParamsRequest(private val assets: String, private val asset2: HashMap<String, Any?>) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Lazily create the shared API client
        if (ApiClientHolder.instance == null) {
            // Double-checked creation: the client is built at most once, even when called
            // concurrently.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        // The map is passed to the service call together with the path.
        return ApiClientHolder.service.postMapForJsonResult(assets, asset2)
    }
}
