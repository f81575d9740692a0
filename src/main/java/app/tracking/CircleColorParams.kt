/*
 * Writes a circle room's id, creator id and three colour-related values into a JsonObject, and
 * always tags it with type CIRCLE.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref

/**
 * The Ref wrappers are read when invoke runs, so values the creating code assigns after
 * construction are the ones written.
 */
class CircleColorParams( private val room: LiveCirclesRoomDataItem?,
                         private val bgColor: Ref.ObjectRef<String?>,
                         private val bgPhoto: Ref.ObjectRef<String?>,
                         private val textColor: Ref.ObjectRef<String?>):Function1<JsonObject?, Unit>{
    override fun invoke(p1: JsonObject?) {
        room?.let {
            p1?.addProperty("id", it.id)
            p1?.addProperty("starUserId", it.creatorId)
            p1?.addProperty("bgColor", bgColor.element)
            p1?.addProperty("bgPhoto", bgPhoto.element)
            p1?.addProperty("textColor", textColor.element)
        }
        // This is written even when room is null, so the object then carries only the type.
        p1?.addProperty("type", "CIRCLE")
    }
}
