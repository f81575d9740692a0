package app.circle2

import app.drm.dummy.ApiClientHolder

class PostPathWithParams(
    private val path: String,
    private val params: HashMap<String, Any?>
) {
    suspend fun execute() = run {
        // Double-checked creation: concurrent callers share one ApiClientHolder, and the inner
        // check stops a second one being built.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        ApiClientHolder.instance!!.getService().fetchCircleUploadFilePath(path, params)
    }
}
