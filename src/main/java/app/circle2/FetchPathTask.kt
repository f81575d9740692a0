package app.circle2

import app.drm.dummy.ApiClientHolder

class FetchPathTask(
    private val path: String
) {
    suspend fun execute() = run {
        // Builds the shared ApiClientHolder once, checking again under the lock before creating
        // it.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        ApiClientHolder.instance!!.getService().fetchPopLiveSetting(path)
    }
}
