package app.drm.dummy

import app.network.BackendSetting
import app.util.AesDecryptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The app's API addresses. The base URL is the build's hidden value (the one FetchConfigAndStoreUrls
 * logs as base_api_url) unless [BackendSetting] names a backend on this machine; it ends in '/'.
 * Paths starting with '/' are joined to a stage's origin by their callers.
 */
object ApiUrls {
    @JvmField
    val baseUrl: String = BackendSetting.url ?: decryptor().decrypt("4Owhfqf48CS2GHeuL2ihvTBM4UzmXLTH5di0pTYHH34=")

    @JvmField
    val HOST: String = baseUrl.toHttpUrlOrNull()?.host ?: ""

    @JvmField val versionUrl = "${baseUrl}svc/api/v1/app/version"
    @JvmField val appVersionPath = versionUrl
    @JvmField val configUrl = "${baseUrl}svc/api/v1/app/config"
    @JvmField val splashUrl = "${baseUrl}svc/api/v1/app/splash-ads"
    @JvmField val homeTutorialUrl = "${baseUrl}svc/api/v1/app/home-tutorial"
    @JvmField val notificationUrl = "${baseUrl}notifications"
    @JvmField val stageDirectUrl = "${baseUrl}stage/direct"
    @JvmField val TERMS_DETAIL = "${baseUrl}terms/"
    /** Carries a query already: callers append "&locale=...". */
    @JvmField val LOGIN_URL = "${baseUrl}login?from=app"
    @JvmField val LEAVE_URL = "${baseUrl}my/leave"
    @JvmField val APP_LINK_URL = "${baseUrl}app-link"

    /** Followed by the theme, then "&sourceType=...". */
    const val stickerStorePath = "/sticker-store?theme="
    const val AUTH_REFRESH = "/svc/api/v1/auth/refresh"
    const val AUTH_REFRESH_PATH = AUTH_REFRESH
    const val authRefresh = AUTH_REFRESH
    const val MY_INFO = "/svc/api/v1/auth/my"
    const val PUSH_CONNECT = "/svc/api/v1/push/connect"
    const val pushConnect = PUSH_CONNECT
    const val PUSH_DISCONNECT = "/svc/api/v1/push/disconnect"
    const val pushDisconnect = PUSH_DISCONNECT
    const val MARKETING = "/svc/api/v1/my/marketing"
    const val MARKETING_AGREEMENT = "/svc/api/v1/my/marketing/agreement"
    const val MY_TERMS_LIST = "/svc/api/v1/my/terms"

    private fun decryptor(): AesDecryptor {
        synchronized(AesDecryptor::class.java) {
            if (AesDecryptor.instance == null) AesDecryptor.instance = AesDecryptor()
        }
        return AesDecryptor.instance
    }
}
