/*
 * Turns one home tutorial item and its position into a JsonObject holding index, url, ad flag, ad
 * id and external browser flag, with the two Booleans written as Y or N strings.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.HomeTutorialResponseData
import com.google.gson.JsonObject
import app.util.PrefKeys

class HomeTutorialItemParams(private val index: Int, private val tutorialItem: HomeTutorialResponseData.Item) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        // tutorialItem is non-null by type, so only a null target skips the writes.
        val props = target as JsonObject?
        props?.addProperty("index", index)
        props?.addProperty("url", tutorialItem.url)
        props?.addProperty(PrefKeys.adKey, if (tutorialItem.ad) "Y" else "N")
        props?.addProperty(PrefKeys.adIdKey, tutorialItem.adid)
        props?.addProperty(PrefKeys.useExternalBrowserKey,
            if (tutorialItem.useExternalBrowser) "Y" else "N")
        return Unit
    }
}
