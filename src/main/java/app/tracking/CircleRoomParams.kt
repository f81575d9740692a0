package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject as q_2

class CircleRoomParams(private val room: LiveCirclesRoomDataItem?):Function1<q_2?, Unit>{
    override fun invoke(p1: q_2?) {
        room?.let {
            p1?.r("id", it.id)
            p1?.r("starUserId", it.creatorId)
        }
        // Written even when room is null, so type CIRCLE is always present.
        p1?.r("type", "CIRCLE")
    }
}
