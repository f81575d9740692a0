/*
 * Posts the params map to path as a circle update through the shared API service, creating the
 * ApiClientHolder singleton first when none exists. run only calls invoke.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData

class ChangeThemeCall(private val path: String, private val params: HashMap<String, String>) : suspend () -> Response<CircleBaseResponseData> {
    override suspend fun invoke(): Response<CircleBaseResponseData> {
        if (ApiClientHolder.instance == null) {
            // The second null check inside the lock stops two racing callers from both creating a
            // holder.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().postCircleUpdate(path, params)
    }

    suspend fun run() = invoke()
}
