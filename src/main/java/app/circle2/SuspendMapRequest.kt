package app.circle2

import app.drm.dummy.ApiClientHolder

class SuspendMapRequest(
    private val lookupKey: String,
    private val params: HashMap<String, String>
){
    /**
     * Creates the shared client the same way as SuspendInstanceRequest. The params map is passed
     * on unchanged.
     */
    suspend operator fun invoke() = run {
        // Create the shared client on first use
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        ApiClientHolder.getApiService().postMapForJsonResult(lookupKey, params)
    }
}
