package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject as q_2
import kotlin.jvm.internal.y_2

class CircleColorParams( private val room: LiveCirclesRoomDataItem?,
                         private val bgColor: y_2,
                         private val bgPhoto: y_2,
                         private val textColor: y_2):Function1<q_2?, Unit>{
    override fun invoke(p1: q_2?) {
        room?.let {
            p1?.r("id", it.id)
            p1?.r("starUserId", it.creatorId)
            // Each holder's value must be a String or null, or the cast throws; colours go out
            // only with a room.
            p1?.r("bgColor", bgColor.e as String?)
            p1?.r("bgPhoto", bgPhoto.e as String?)
            p1?.r("textColor", textColor.e as String?)
        }
        p1?.r("type", "CIRCLE")
    }
}
