package app.circle2

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.google.gson.JsonObject
import retrofit2.Response

/** POSTs the JSON body to path (a room's mode change) and answers the room. */
class LiveInfoFetchCoroutine(
    private val path: String,
    private val http: JsonObject,
) : suspend () -> Response<CircleBaseResponseData> {
    override suspend fun invoke(): Response<CircleBaseResponseData> = run()

    suspend fun run(): Response<CircleBaseResponseData> {
        // Lazily creates the shared API client before use
        if (ApiClientHolder.instance == null) {
            // The null check is repeated under the lock so two threads cannot both construct a
            // client.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        if (ApiClientHolder.instance == null) {
            throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }
        // Posts the JSON body to path and returns whatever the service yields.
        return ApiClientHolder.apiService().sendCircleRequest(path, http)
    }
}
