/*
 * Writes item as the id, the stage user's id as starUserId and a "POP" type into a Gson
 * JsonObject; a null object is left untouched.
 */
package app.tracking

import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.JsonObject

class StarUserParams3(val webStageInfo: WebStageInfo?, val item: String?) : (JsonObject?) -> Unit {
    override fun invoke(value: JsonObject?) {
        value?.run {
            addProperty("id", item)
            addProperty("starUserId", webStageInfo?.user?.id)
            addProperty("type", "POP")
        }
    }
}
