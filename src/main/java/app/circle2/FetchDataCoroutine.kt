package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.google.gson.JsonObject as q_2

class FetchDataCoroutine(private val url: String, private val body: HashMap<String, String>) : suspend () -> Response<q_2> {
    override suspend fun invoke(): Response<q_2> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().postJson(url, body)
    }

    suspend fun run() = invoke()
}
