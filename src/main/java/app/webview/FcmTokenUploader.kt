package app.webview

import com.elrivan.bstage.browser.network.data.PushConnectResponseData
import app.drm.dummy.ApiClientHolder as ApiClient
import app.context.BrowserUtils
import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiResult
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import app.util.PreferenceHelper
import app.util.AppUtils
import java.net.URL

/**
 * 저장된 FCM 토큰을 푸시 커넥트 API로 전송하고, 성공 시 전송한 토큰을 저장합니다.
 *
 *  @param originUrl 푸시 커넥트 URL의 origin을 얻을 URL
 *  @param accessToken "Bearer " 접두어 없이 전달되는 액세스 토큰
 */
internal class FcmTokenUploader(
    private val originUrl: String,
    private val accessToken: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = upload()

    suspend fun upload() {
        // With no stored FCM token, the method returns before any network call.
        val token = PreferenceHelper.getPreferences(BrowserUtils.getAppContext())
            .getString("KEY_FCM_TOKEN", null) ?: return

        val pushConnectUrl = buildPushConnectUrl()

        val res: ApiResult<PushConnectResponseData> = CoroutineRunner.safeApiCall {
            ApiClient.getService().connectPush(pushConnectUrl, "Bearer $accessToken", token)
        }

        // KEY_SENDED_FCM_TOKEN is updated only on success. An ApiError leaves the previously
        // recorded token unchanged.
        if (res is ApiSuccess) {
            val preferencesEditor = PreferenceHelper.getPreferences(BrowserUtils.getAppContext()).edit()
            preferencesEditor.putString("KEY_SENDED_FCM_TOKEN", token)
            preferencesEditor.commit()

            val pushConnectResponseData = res.data
            AppUtils.logError("pushConnectResponseData = $pushConnectResponseData", "max")
        } else if (res is ApiError) {
            // 오류는 무시 처리
        }
    }

    /**
     * `{origin}{ApiUrls.pushConnect}` 형태로 푸시 커넥트 URL을 생성합니다.
     */
    private fun buildPushConnectUrl(): String {
        var host = ""
        try {
            val url = URL(originUrl)
            host = url.protocol + "://" + url.host
        } catch (e: Exception) {
            // originUrl 파싱 실패 시 빈 host 그대로 사용합니다.
        }
        // When parsing fails, the result is the relative ApiUrls.pushConnect alone.
        return host + ApiUrls.pushConnect
    }
}
