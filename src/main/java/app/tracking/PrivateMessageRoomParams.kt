/*
 * Writes room identity into a Gson JsonObject and tags it "POP"; a null object leaves nothing
 * written.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class PrivateMessageRoomParams(
    val privateMessage: CirclePrivateMessageItem?,
    val liveRoom: LiveCirclesRoomDataItem?
) : (JsonObject?) -> Unit {
    override fun invoke(value: JsonObject?) {
        value?.run {
            // The private message's roomId is preferred and the live room's id is the fallback;
            // both may be null.
            addProperty("id", privateMessage?.roomId ?: liveRoom?.id)
            addProperty("starUserId", liveRoom?.creator?.id)
            addProperty("type", "POP")
        }
    }
}
