package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

/**
 * The log-property role of the shrunk build's outlined helper: writes a room's creator (its star
 * user) under the given key. The callers name it in several ways; every name does the same work.
 */
object PathBuilder {

    @JvmStatic
    fun addCreatorId(room: LiveCirclesRoomDataItem, json: JsonObject, key: String) =
        json.addProperty(key, room.creatorId)

    @JvmStatic fun addStarUserId(room: LiveCirclesRoomDataItem, json: JsonObject, key: String) = addCreatorId(room, json, key)
    @JvmStatic fun addStarUser(room: LiveCirclesRoomDataItem, json: JsonObject, key: String) = addCreatorId(room, json, key)
    @JvmStatic fun addCreatorProperty(room: LiveCirclesRoomDataItem, json: JsonObject, key: String) = addCreatorId(room, json, key)
    @JvmStatic fun addItemProperty(room: LiveCirclesRoomDataItem, json: JsonObject, key: String) = addCreatorId(room, json, key)
    @JvmStatic fun addRoomField(room: LiveCirclesRoomDataItem, json: JsonObject, key: String) = addCreatorId(room, json, key)
}
