/*
 * Writes a POP-typed JsonObject whose id is the given user id and whose starUserId is the stage's
 * user id.
 */
package app.tracking

import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.JsonObject

class PopStarUserEvent(
    val webStageInfo: WebStageInfo?,
    val userId: String?
) : (JsonObject?) -> Unit {

    override fun invoke(params: JsonObject?) {
        params?.apply {
            addProperty("id", userId)
            // When webStageInfo or its user is null, a null string goes to addProperty, which Gson
            // stores as JSON null.
            addProperty("starUserId", webStageInfo?.user?.id)
            addProperty("type", "POP")
        }
    }

}
