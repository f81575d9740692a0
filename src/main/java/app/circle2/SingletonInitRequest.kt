/*
 * Wraps one Retrofit call that fetches the IVS live reception for the given assets value. Before
 * calling, it creates the shared ApiClientHolder once with double-checked locking, so concurrent
 * first callers build only one; run simply calls invoke.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.RoomLiveIVSReceptionResponse

class SingletonInitRequest(private val assets: String) : suspend () -> Response<RoomLiveIVSReceptionResponse> {
    override suspend fun invoke(): Response<RoomLiveIVSReceptionResponse> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().getLiveIvsReception(assets)
    }

    suspend fun run() = invoke()
}
