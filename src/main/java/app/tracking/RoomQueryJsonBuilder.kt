/*
 * Writes room query fields into a JSON object. The room id, creator and CHAT or LIVE status are
 * added only when room data exists, while tabId, type POP and the mode value are always added.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.google.gson.JsonObject

class RoomQueryJsonBuilder(
    val roomData: CircleRoomInfoResponseData?,
    val tabId: String?,
    val enabled: Boolean,
    val chatMode: Boolean,
) : Function1<JsonObject?, Unit> {
    override fun invoke(json: JsonObject?) {
        if (roomData != null) {
            json?.addProperty("id", roomData.id)
            json?.addProperty("starUserId", roomData.creatorId)
            json?.addProperty("status", if (chatMode) "CHAT" else "LIVE")
        }
        // tabId is added even when it is null, which stores a JSON null. Under PrefKeys.modeKey,
        // enabled true picks PrefKeys.horizontalValue and false picks the vertical value.
        json?.addProperty("tabId", tabId)
        json?.addProperty("type", "POP")
        json?.addProperty(PrefKeys.modeKey, if (enabled) PrefKeys.horizontalValue else PrefKeys.verticalValue)
    }
}
