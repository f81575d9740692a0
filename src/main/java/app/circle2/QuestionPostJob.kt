/*
 * Calls postJson with path and params and returns the raw Retrofit response with its JSON body,
 * creating the shared API holder first if none exists.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.google.gson.JsonObject

class QuestionPostJob(private val path: String, private val params: HashMap<String, String?>) : suspend () -> Response<JsonObject> {
    override suspend fun invoke(): Response<JsonObject> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        // A key whose value is null is still sent, with an empty string as its value.
        return ApiClientHolder.getApiService().postJson(path, params.mapValues { it.value ?: "" })
    }

    suspend fun run() = invoke()
}
