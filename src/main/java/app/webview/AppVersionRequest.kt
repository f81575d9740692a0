/*
 * Wraps the app version fetch as a suspend function, calling fetchAppVersion on
 * PathBuilder.create(Unit) with the given URL.
 */
package app.webview

import com.elrivan.bstage.browser.network.data.AppVersionResponseData
import retrofit2.Response
import app.network.PathBuilder

class AppVersionRequest(private val url: String) : suspend () -> Response<AppVersionResponseData> {
    override suspend fun invoke(): Response<AppVersionResponseData> =
        PathBuilder.create(Unit).fetchAppVersion(url)
}
