package app.circle2

import app.drm.dummy.ApiClientHolder

class MapRequestCoroutine(
    private val path: String,
    private val params: HashMap<String, Any?>,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // The second check inside the lock stops two threads that both saw null from each creating
        // a client.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) ApiClientHolder.instance = ApiClientHolder()
            }
        }
        return ApiClientHolder.instance!!.api().postFormJson(path, params)
    }
}
