/*
 * Writes a room's id, its creator as starUserId and a CHAT or LIVE status into a JsonObject, plus
 * type POP and a mode entry under PrefKeys keys.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.google.gson.JsonObject
import app.util.PrefKeys

class CircleRoomStatusParams(
    private val roomData: CircleRoomInfoResponseData?,
    private val isPublic: Boolean,
    private val isChatMode: Boolean,
) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as JsonObject?
        roomData?.let {
            props?.addProperty("id", it.id)
            props?.addProperty("starUserId", it.creatorId)
            props?.addProperty("status", if (isChatMode) "CHAT" else "LIVE")
        }
        props?.addProperty("type", "POP")
        // isPublic true picks PrefKeys.horizontalValue and false picks verticalValue. This line
        // and the type line run even when roomData is null.
        props?.addProperty(PrefKeys.modeKey, if (isPublic) PrefKeys.horizontalValue else PrefKeys.verticalValue)
        return Unit
    }
}
