/*
 * Calls the shared API service's getUploadFilePath with url and headers and returns the Retrofit
 * response, first creating ApiClientHolder.instance if it is null; the check repeats inside the
 * lock so concurrent callers make one instance.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.CircleUploadFilePathResponseData

class SendRequest(private val url: String, private val headers: HashMap<String, String>) : suspend () -> Response<CircleUploadFilePathResponseData> {
    override suspend fun invoke(): Response<CircleUploadFilePathResponseData> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().getUploadFilePath(url, headers)
    }

    suspend fun run() = invoke()
}
