/*
 * Posts a JSON body for a room through the Retrofit service from PathBuilder. It authorises with
 * the bookmark's access token as a Bearer header and returns the raw response.
 */
package app.webview

import app.network.PathBuilder
import retrofit2.Response
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

 suspend fun FetchBookMarkCoroutine(roomId: String, body: com.google.gson.JsonObject, buildKey:String, bookMarkViewItem: BookMarkViewItem): Response<com.google.gson.JsonObject> {
    val service = PathBuilder.createService()
    return service.postWithShopId(roomId, body, buildKey, "Bearer ${bookMarkViewItem.accessToken}")
}
