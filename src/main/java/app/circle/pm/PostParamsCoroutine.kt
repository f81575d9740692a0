package app.circle.pm

import app.drm.dummy.ApiClientHolder

/**
 * Nothing is sent until the returned suspend lambda is invoked.
 */
fun postParamsCoroutine(posterName : String, params : HashMap<*, *>) : suspend () -> Any? = {
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    ApiClientHolder.api.putMapString(posterName, params)
}
