/*
 * Writes a POP payload into a JsonObject from room info: the room id, the creator id as
 * starUserId, and the target user and message ids given to the constructor.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.google.gson.JsonObject

class CirclePopRequestBuilder(
    val data: CircleRoomInfoResponseData?,
    val targetUserId: String?,
    val messageId: String?,
    val type: Int,
): (JsonObject?) -> Unit {
    override fun invoke(data: JsonObject?) {
        // Both branches call applyParams, so the type value does not change the output.
        when(type) {
            0 -> applyParams(data)
            else -> applyParams(data)
        }
    }

    private fun applyParams(data: JsonObject?) {
        // this.data is the constructor's room info, not the JSON parameter; a null room or field
        // is stored by Gson as JSON null.
        data?.addProperty("id", this.data?.id)
        data?.addProperty("starUserId", this.data?.creatorId)
        data?.addProperty("type", "POP")
        data?.addProperty("targetUserId", targetUserId)
        data?.addProperty("messageId", messageId)
    }
}
