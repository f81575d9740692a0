package app.webview

import app.drm.dummy.ApiClientHolder as ApiProvider
import com.elrivan.bstage.browser.network.data.AuthRefreshResponseData

/**
 * 发送刷新token请求
 */

suspend fun sendTokenRequest(uri: String, params: HashMap<String, String?>): AuthRefreshResponseData {

    // The caller in this package runs this through CoroutineRunner.safeApiCall.
    return ApiProvider.getApiService().postAuthRefresh(uri, params)
}
