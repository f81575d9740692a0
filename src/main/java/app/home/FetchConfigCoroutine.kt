/*
 * Requests the config from ApiUrls.configUrl through the DummyMediaDrm API, passing the current
 * time as a second argument.
 */
package app.home

import com.elrivan.bstage.browser.network.data.ConfigResponseData
import retrofit2.Response
import app.drm.dummy.ApiUrls
import app.drm.dummy.DummyMediaDrm
import app.util.Logger2

suspend fun fetchConfigCoroutine(): Response<ConfigResponseData> {
    Logger2.log()

    val api = DummyMediaDrm.getApi()
    val configUrl = ApiUrls.configUrl
    val configTime = System.currentTimeMillis()
    return api.fetchConfig(configUrl, configTime)
}
