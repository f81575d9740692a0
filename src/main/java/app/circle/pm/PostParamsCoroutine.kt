/*
 * Builds a suspend lambda that, when run, lazily creates ApiClientHolder under double-checked
 * locking and posts the fields to posterName, sending null values as empty strings.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.google.gson.JsonObject
import retrofit2.Response

fun postParamsCoroutine(posterName : String, params : HashMap<String, String?>) : suspend () -> Response<JsonObject> = {
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    ApiClientHolder.api.postFields(posterName, params.mapValues { it.value ?: "" })
}
