/*
 * Fetches the terms list for the bookmark's site and turns the first entry of the JSON response
 * into a language code and a list of term objects. The response is expected as an object that maps
 * a key to an array of terms. onResult is called only when the request succeeds.
 */
package app.bookmark.sync

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import com.elrivan.bstage.browser.network.data.MyTermsListResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.network.CoroutineRunner
import app.util.AppUtils
import java.net.URL

suspend fun loadMyTermsList(bookmark: BookMarkViewItem, onResult: (String?, List<MyTermsListResponseData>?) -> Unit) {
    val token = bookmark.url

    var domain = ""
    // If the URL cannot be parsed, the request goes to the bare MY_TERMS_LIST path.
    try {
        val url = URL(token)
        domain = "${url.protocol}://${url.host}"
    } catch (e: Exception) {
    }
    val url = "$domain${ApiUrls.MY_TERMS_LIST}"

    // The request is made with the URL alone; the bookmark's token is not passed.
    when (val result = CoroutineRunner.execute { fetchLanguageApi(url) }) {
        is ApiSuccess -> {
            // This cast throws if the success data is not a JsonObject.
            val basicData = result.data as JsonObject
            AppUtils.logError("getMyTermsList = $basicData", "max")
            var languageCode: String? = null
            // If the response object has no keys, the loop is skipped and onResult gets a null
            // code and an empty list.
            var termsListResponseData: MutableList<MyTermsListResponseData> = ArrayList()
            // Only the first key of the response is read
            for (key in basicData.keySet()) {
                languageCode = key
                val jsonArray = basicData.get(key).asJsonArray
                for (term in jsonArray) {
                    // Each array element becomes one MyTermsListResponseData, in array order.
                    termsListResponseData.add(Gson().fromJson(term, MyTermsListResponseData::class.java))
                }
                break
            }
            onResult.invoke(languageCode, termsListResponseData)
        }
        is ApiError -> {
        }
    }
}
