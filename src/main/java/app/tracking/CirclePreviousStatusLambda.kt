/*
 * Writes circle status into a Gson JsonObject. It adds a "previous" object holding the item id and
 * type CIRCLE, and a "status" array that the presenter's Gson serializes from the circle list.
 * invoke casts its argument and hands it to writeCircleStatus, and every mode value takes the same
 * branch.
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CirclePreviousStatusLambda(
    private val item: LiveCirclesRoomDataItem?,
    private val presenter: AnalyticsTracker?,
    private val circles: List<*>?,
    private val mode: Int,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        when (mode) {
            else -> writeCircleStatus(prop as JsonObject?)
        }
        return Unit
    }

    fun writeCircleStatus(json: JsonObject?) {
        when (mode) {
            else -> {
                val previous = JsonObject()
                // Without an item, "previous" holds only the type.
                item?.let {
                    previous.addProperty("id", it.id)
                }
                previous.addProperty("type", "CIRCLE")
                json?.add("previous", previous)
                try {
                    // A null presenter, or a list that does not serialize to a JSON array (for
                    // example a null list), throws here. The exception is swallowed, so the object
                    // keeps "previous" but gets no "status".
                    json?.add("status", presenter!!.gson.toJsonTree(circles).asJsonArray)
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
