/*
 * Writes tracking fields into a Gson JsonObject when invoked: room fields only when a live room is
 * present, then the type tag. A null object makes every call a no-op.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject
import java.util.Locale

class CircleStatusParams2(
    val liveRoom: LiveCirclesRoomDataItem?,
    val privateMessage: CirclePrivateMessageItem?,
    val status: String?
) : (JsonObject?) -> Unit {
    override fun invoke(value: JsonObject?) {
        liveRoom?.let { room ->
            value?.addProperty("id", privateMessage?.roomId ?: room.id)
            value?.addProperty("starUserId", room.creator?.id)
            // A null status is sent as an empty string. Locale.ROOT keeps the uppercasing
            // independent of the device locale, so "live" gives "LIVE".
            value?.addProperty("status", (status ?: "").uppercase(Locale.ROOT))
            // The device language code is uppercased the same way, so "en" becomes "EN".
            value?.addProperty("deviceLanguage", Locale.getDefault().language.uppercase(Locale.ROOT))
        }
        // Written even when liveRoom is null, so the object carries at least this tag.
        value?.addProperty("type", "CIRCLE")
    }
}
