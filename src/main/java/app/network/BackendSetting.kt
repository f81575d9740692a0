package app.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * The one setting that points the app at a backend on this machine: the system property
 * `bstage.backend` (for example `http://127.0.0.1:8080/app/`: it stands for the app's API base URL in
 * full, whose last segment the login deep link drops). When it is set, [interceptor] sends
 * every request to that scheme, host and port, keeping the path and query (the original host goes
 * along as X-Forwarded-Host, as the replacement reads it); unset, nothing changes.
 */
object BackendSetting {
    const val PROPERTY = "bstage.backend"

    @JvmStatic
    val url: String?
        get() = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }

    @JvmField
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val target = url?.toHttpUrlOrNull()
        if (target == null) {
            chain.proceed(request)
        } else {
            // As a java.net.URI, so that what the replacement's URI parser refuses ("{}" in the live
            // SDK's GET queries) goes percent-encoded.
            val to = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
                .let { it.toUri().toHttpUrlOrNull() ?: it }
            chain.proceed(request.newBuilder().url(to).header("X-Forwarded-Host", request.url.host).build())
        }
    }
}
