package app.circle2

import app.drm.dummy.ApiClientHolder
import java.util.HashMap

suspend fun postPresignedRequest(
    url : String,
    param1: HashMap<String, String?>
) : Any {
    // The holder is created at most once, under a lock, before the service is read.
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    val result2 = ApiClientHolder.service
    // Posts the parameter map to url and returns the service's result.
    return result2.postMapToString(url, param1)
}
