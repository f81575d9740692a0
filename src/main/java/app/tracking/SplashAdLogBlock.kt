/*
 * Serves as both the record setup and its JSON payload, chosen by mode. Nonzero modes fill a
 * SendProps for the splash screen and attach a mode-0 copy. That copy writes the ad flag, ad id
 * and image URL into the record's JSON.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.SplashAdItemDataResponse
import com.elrivan.bstage.browser.network.log.SendProps
import com.google.gson.JsonObject

class SplashAdLogBlock(
    private val response: SplashAdItemDataResponse?,
    private val imageUrl: String?,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when(mode){
            0 -> {
                (p1 as JsonObject?)?.addProperty(PrefKeys.adKey, if (response?.ad == true) "Y" else "N")
                p1?.addProperty(PrefKeys.adIdKey, response?.adId)
                p1?.addProperty("image", imageUrl)
            }
            else -> {
                (p1 as SendProps?)?.section = "body"
                p1?.screenId = "S_SPA_SPL"
                p1?.item = PrefKeys.showSplashKey
                // Mode 0 makes the copy write JSON rather than recurse.
                p1?.addValue(SplashAdLogBlock(response, imageUrl, 0))
            }
        }
    }
}
