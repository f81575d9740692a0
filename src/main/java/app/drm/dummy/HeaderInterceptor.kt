package app.drm.dummy

import app.context.BrowserUtils
import app.network.BackendSetting
import app.util.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's OkHttp interceptor for its API clients (kind 1: the app API, kind 2: the activity
 * logger): every request carries the app's platform, version, bundle id and device id, the same
 * values the web view sets as x-bmf cookies, then goes through [BackendSetting].
 */
class HeaderInterceptor(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val context = BrowserUtils.getAppContext()
        val request = chain.request().newBuilder()
            .header("x-bmf-platform", "android")
            .header("x-bmf-app-version", "15.16.0")
            .header("x-bmf-bundle-id", context.packageName)
            .header("x-bmf-did", AppUtils.getAndroidId(context) ?: "")
            .build()
        return BackendSetting.interceptor.intercept(RequestChain(chain, request))
    }

    /** The chain with the headers added, handed on to the backend setting. */
    private class RequestChain(private val chain: Interceptor.Chain, private val request: okhttp3.Request) :
        Interceptor.Chain by chain {
        override fun request(): okhttp3.Request = request
    }
}
