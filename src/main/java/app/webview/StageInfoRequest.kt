/*
 * Wraps the stage info fetch as a suspend function, calling fetchStageInfo on
 * PathBuilder.create(Unit) with the given URL.
 */
package app.webview

import com.elrivan.bstage.browser.network.data.StageInfoResponseData
import retrofit2.Response
import app.network.PathBuilder

class StageInfoRequest(private val url: String) : suspend () -> Response<StageInfoResponseData> {
    override suspend fun invoke(): Response<StageInfoResponseData> =
        PathBuilder.create(Unit).fetchStageInfo(url)
}
