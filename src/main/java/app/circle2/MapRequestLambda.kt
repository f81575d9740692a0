package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.google.gson.JsonObject as q_2

/**
 * Forwards url and data unchanged to postCircleBase and returns its result.
 */
class MapRequestLambda(private val url: String, private val data: HashMap<String, String>) : suspend () -> Response<q_2> {
    override suspend fun invoke(): Response<q_2> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().postJson(url, data)
    }

    suspend fun run() = invoke()
}
