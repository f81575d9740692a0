package app.webview

import app.network.PathBuilder
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

 suspend fun FetchBookMarkCoroutine(roomId: String, body: com.google.gson.JsonObject, buildKey:String, bookMarkViewItem: BookMarkViewItem):BookmarkRes{
    val service = PathBuilder.createService()
    // A null access token is sent as "Bearer null".
    return service.postShopJson(roomId, body, buildKey, "Bearer ${bookMarkViewItem.accessToken}")
}
