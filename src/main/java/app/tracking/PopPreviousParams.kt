/*
 * Adds to a Gson JsonObject a previous object that names the POP by its id, then a status array
 * serialized from items by the holder's gson.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.google.gson.JsonObject

internal class PopPreviousParams(
    val data: CircleRoomInfoResponseData?,
    val holder: AnalyticsTracker?,
    val items: List<*>?,
    val type: Int,
) : (Any?) -> Unit {

    override fun invoke(chain: Any?) = writeParams(chain as JsonObject?)

    fun writeParams(json: JsonObject?) {
        val previousParams = JsonObject()
        data?.let { previousParams.addProperty("id", it.id) }
        previousParams.addProperty("type", "POP")
        json?.add("previous", previousParams)
        if (json != null) {
            try {
                // A null holder, null items or items that do not serialize to an array throw here;
                // the catch then drops status, while previous stays added.
                json.add("status", holder!!.gson.toJsonTree(items).asJsonArray)
            } catch (e: Exception) {
                // status is left out when the items cannot be serialized
            }
        }
    }
}
