/*
 * Fills a JsonObject with a room's id and creator id when room info is present, a numeric status,
 * type POP and a mode entry whose key and values come from PrefKeys.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.google.gson.JsonObject

class CircleStatusRequestBuilder(
    val status: Int,
    val data: CircleRoomInfoResponseData?,
    val enabled: Boolean
) : (JsonObject?) -> Unit {
    override fun invoke(data1: JsonObject?) {
        // data1 is the JSON target, while data inside refers to the constructor's room info, so
        // the two names must not be swapped.
        data1?.apply {
            data?.let {
                addProperty("id", it.id)
                addProperty("starUserId", it.creatorId)
            }

            addProperty("status", status)
            addProperty(
                "type",
                "POP"
            )
            addProperty(
                PrefKeys.modeKey,
                if(enabled) PrefKeys.horizontalValue else PrefKeys.verticalValue
            )
        }
    }
}
