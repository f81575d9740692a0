/*
 * Fills a JsonObject with circle room fields, as CircleRoomStatusEvent does. It differs in two
 * ways: the id comes from the private message when that message has one, and the status comes from
 * the current language rather than from a caller.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject
import app.util.EventTracker
import app.textsearch.StringUtils

class CircleRoomStatusJson(
    val privateMessage: CirclePrivateMessageItem?,
    val roomItem: LiveCirclesRoomDataItem?
) : (JsonObject?) -> Unit {

    override fun invoke(params: JsonObject?) {
        params?.apply {
            roomItem?.let {
                // The private message's roomId wins; the room item's own id is used only when the
                // message or its roomId is null.
                addProperty("id", privateMessage?.roomId ?: it.id)
                PathBuilder.addStarUserId(it, this, "starUserId")
                // Status is the language part before the first "-", upper-cased
                val parts = StringUtils.split(EventTracker.language(), arrayOf("-"))
                // If split returns no parts, EventTracker.fallbackLanguage supplies the text
                // instead; either way the chosen text is upper-cased before it is stored.
                addProperty(
                    "status",
                    (if (parts.isNotEmpty()) parts[0] else EventTracker.fallbackLanguage("getLanguage(...)")).uppercase()
                )
            }
            addProperty("type", "CIRCLE")
        }

    }

}
