package app.circle2

import app.drm.dummy.ApiClientHolder

suspend fun saveCircles(
    path: String,
    body: HashMap<String, Any>
): Any? {
    // The shared ApiClientHolder is created once with double-checked locking before its service is
    // used.
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    return ApiClientHolder.service().postCircleBaseForm(path, body)
}
