/*
 * Wraps the API service's completeCircle call for one room id as a suspend function for
 * safeApiCall. If no shared ApiClientHolder exists yet, it creates one first, using the same
 * double-checked lock as AskAnythingPostRequest.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.CircleFinishResponseData

class CircleRoomFetchRequest(private val roomId: String) : suspend () -> Response<CircleFinishResponseData> {
    override suspend fun invoke(): Response<CircleFinishResponseData> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().completeCircle(roomId)
    }

    suspend fun run() = invoke()
}
