package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject
import kotlin.jvm.internal.y_2

class CircleColorParams( private val room: LiveCirclesRoomDataItem?,
                         private val bgColor: y_2,
                         private val bgPhoto: y_2,
                         private val textColor: y_2):Function1<JsonObject?, Unit>{
    override fun invoke(p1: JsonObject?) {
        room?.let {
            p1?.addProperty("id", it.id)
            p1?.addProperty("starUserId", it.creatorId)
            // Each holder's value must be a String or null, or the cast throws; colours go out
            // only with a room.
            p1?.addProperty("bgColor", bgColor.e as String?)
            p1?.addProperty("bgPhoto", bgPhoto.e as String?)
            p1?.addProperty("textColor", textColor.e as String?)
        }
        p1?.addProperty("type", "CIRCLE")
    }
}
