package app.circle2

import app.drm.dummy.ApiClientHolder
import java.util.HashMap

/**
 * Creates no ApiClientHolder instance before calling getApiService.
 */
suspend fun postRequest(url: String, params: HashMap<String, String>): Any? {
    return ApiClientHolder.getApiService().postAuthRefresh(url, params)
}
