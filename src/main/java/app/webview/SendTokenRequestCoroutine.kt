package app.webview

import app.drm.dummy.ApiClientHolder as ApiProvider
import com.elrivan.bstage.browser.network.data.AuthRefreshResponseData
import retrofit2.Response

/**
 * 发送刷新token请求
 */

suspend fun sendTokenRequest(uri: String, params: HashMap<String, String?>): Response<AuthRefreshResponseData> {

    // The caller in this package runs this through CoroutineRunner.safeApiCall.
    // A null token is left out of the JSON body.
    @Suppress("UNCHECKED_CAST")
    return ApiProvider.getApiService().refreshAuth(uri, params as Map<String, String>)
}
