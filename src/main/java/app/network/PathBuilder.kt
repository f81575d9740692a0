/*
 * Offers several names for the one ApiService that ApiClientHolder supplies, and none of them
 * reads its argument.
 */
package app.network

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiService

/** The API-client role of PathBuilder: every form hands out the shared [ApiService]. */
object PathBuilder {
    @JvmStatic fun getApiService(): ApiService = ApiClientHolder.getApiService()
    @JvmStatic fun apiService(): ApiService = ApiClientHolder.getApiService()
    @JvmStatic fun apiService(ignored: Any?): ApiService = ApiClientHolder.getApiService()
    @JvmStatic fun createService(): ApiService = ApiClientHolder.getApiService()
    @JvmStatic fun create(ignored: Any?): ApiService = ApiClientHolder.getApiService()
    /**
     * Class.cast throws ClassCastException when the service is not an instance of type.
     */
    @JvmStatic fun <T> createService(type: Class<T>): T = type.cast(ApiClientHolder.getApiService())
}
