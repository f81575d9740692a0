/*
 * Fills a Gson JsonObject with a circle room's id, creator id and source, plus a fixed type, when
 * invoked as a (JsonObject?) -> Unit callback. invoke branches on mode, and every branch calls
 * writeFields, which does all of the writing.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda

class CircleRoomJsonWriter(
    val roomItem: LiveCirclesRoomDataItem?,
    val quick: Boolean,
    val mode: Int
) : Lambda<Unit>(1), Function1<JsonObject?, Unit> {

    override fun invoke(json: JsonObject?) {
        // Every mode writes the same fields.
        when (mode) {
            0 -> writeFields(json)
            1 -> writeFields(json)
            2 -> writeFields(json)
            else -> writeFields(json)
        }
    }

    fun writeFields(json: JsonObject?) {
        // With a null roomItem only the type is written, giving {"type":"CIRCLE"}. A null json
        // turns every write into a no-op.
        roomItem?.let { room ->
            json?.addProperty("id", room.id)
            json?.addProperty("starUserId", room.creatorId)
            // quick=true writes "quick" under PrefKeys.sourceKey, and quick=false writes
            // "standard".
            json?.addProperty(
                PrefKeys.sourceKey,
                if (quick) "quick" else "standard"
            )
        }
        json?.addProperty("type", "CIRCLE")
    }
}
