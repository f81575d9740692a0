/*
 * Writes the given room id, the stage user's id as starUserId, and type POP into a nullable
 * JsonObject; Gson stores absent values as JSON null.
 */
package app.tracking

import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.JsonObject

class PopUserJsonWriter(
    private val metaData: WebStageInfo?,
    private val roomId: String?
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val jsonObject = p1 as JsonObject?
        
        jsonObject?.addProperty("id", roomId)
        jsonObject?.addProperty("starUserId", metaData?.user?.id)
        jsonObject?.addProperty("type", "POP")
    }
}
