package app.circle2

import app.drm.dummy.ApiClientHolder

/**
 * Creates ApiClientHolder.instance on first use with double-checked locking. The null check after
 * it throws if the instance is still unset.
 */
suspend fun getRequest(baseUrl: String, path: String): Any? {
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    if (ApiClientHolder.instance == null) {
        throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }
    return ApiClientHolder.getApiService().fetchCircleHistory(baseUrl, path)
}
