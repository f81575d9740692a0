/*
 * Looks up stage info for the site behind a URL. It reduces the URL to scheme and host, requests
 * that host's /api/app through stageApiRequest, and passes a StageInfoViewItem or null to the
 * optional callback.
 */
package app.home

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.coroutineRunner
import com.elrivan.bstage.browser.network.data.StageInfoResponseData
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem
import java.net.URL

suspend fun loadStageInfo(originUrl: String, callback: ((StageInfoViewItem?) -> Any?)?) {
        var hostOriginUrl: String = ""
        try {
            val url = URL(originUrl)
            hostOriginUrl = (url.getProtocol() + "://" + url.getHost())
        } catch (ignored: Exception) {
            callback?.invoke(null)
            return
        }

        val apiUrl = hostOriginUrl + "/api/app"

        val response = coroutineRunner { stageApiRequest(apiUrl) }

        if (response is ApiSuccess) {
            val result: StageInfoResponseData =
                response.data as StageInfoResponseData
            // A missing or empty stageId counts as no stage and reports null. A response that is
            // neither ApiSuccess nor ApiError leaves the callback uncalled.
            if (result.stageId == null || result.stageId!!.length == 0) {
                callback?.invoke(null)
            } else {
                callback?.invoke(StageInfoViewItem(response.data as StageInfoResponseData))
            }
        } else if (response is ApiError) {
            callback?.invoke(null)
        }
    }
