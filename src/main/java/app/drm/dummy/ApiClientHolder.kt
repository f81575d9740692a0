package app.drm.dummy

import app.network.BackendSetting
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds the app's one Retrofit [ApiService]: base URL [ApiUrls.baseUrl] (or the backend setting),
 * plain-text then JSON bodies, 120-second timeouts, the app API's x-bmf headers (HeaderInterceptor kind 1, as
 * DummyMediaDrm.initApi builds the same service). Callers create the shared [instance] under the
 * class lock or call [getInstance]; the service is reached under several names.
 */
class ApiClientHolder {
    @get:JvmName("serviceProperty")
    val service: ApiService = Retrofit.Builder()
        .baseUrl(BackendSetting.url ?: ApiUrls.baseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(
            OkHttpClient.Builder()
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .writeTimeout(120L, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor(1))
                .build()
        )
        .build()
        .create(ApiService::class.java)

    val api: ApiService get() = service

    fun getService(): ApiService = service
    fun service(): ApiService = service
    fun apiService(): ApiService = service

    companion object {
        @JvmField
        var instance: ApiClientHolder? = null

        fun getInstance(): ApiClientHolder {
            synchronized(ApiClientHolder::class.java) {
                if (instance == null) instance = ApiClientHolder()
                return instance!!
            }
        }

        fun instance(): ApiClientHolder = getInstance()
        fun getApiService(): ApiService = getInstance().service
        fun apiService(): ApiService = getInstance().service
        fun getAppService(): ApiService = getInstance().service
        fun getService(): ApiService = getInstance().service
        fun service(): ApiService = getInstance().service
        fun api(): ApiService = getInstance().service

        @get:JvmName("apiServiceProperty")
        val apiService: ApiService get() = getInstance().service
        @get:JvmName("serviceProperty")
        val service: ApiService get() = getInstance().service
        @get:JvmName("apiProperty")
        val api: ApiService get() = getInstance().service
    }
}
