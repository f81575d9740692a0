/*
 * Writes the given userId as id, the stage user's id as starUserId and the fixed type POP into a
 * Gson JsonObject; Gson stores a null id as JSON null.
 */
package app.tracking

import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.JsonObject

class BackClickLogParams(
    private val webStageInfo: WebStageInfo?,
    private val userId: String?
) : (JsonObject?) -> Unit {
    override fun invoke(receiver: JsonObject?) {
        receiver?.addProperty("id", userId)
        receiver?.addProperty("starUserId", this.webStageInfo?.user?.id)
        receiver?.addProperty("type", "POP")
    }
}
