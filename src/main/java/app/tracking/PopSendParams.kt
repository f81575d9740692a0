/*
 * Writes POP log parameters into a Gson JsonObject, picking the fields by type: 0 to 2 write id,
 * creator and status; 3 writes time zone, end time and end type; 4 writes color and name; any
 * other value writes a sticker id with a previous POP reference. status lands in a different field
 * for each type.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.google.gson.JsonObject
import java.util.TimeZone

internal class PopSendParams(
    val status: String?,
    val data: CircleRoomInfoResponseData?,
    val type: Int,
) : (Any?) -> Unit {

    /**
     * Same as the primary constructor with data and status swapped, so callers may pass them in
     * either order.
     */
    constructor(data: CircleRoomInfoResponseData?, status: String?, type: Int) : this(status, data, type)

    override fun invoke(chain: Any?) = writeParams(chain as JsonObject?)

    // type selects which POP log event the parameters are written for
    fun writeParams(json: JsonObject?) {
        when (type) {
            0, 1, 2 -> {
                data?.let {
                    json?.addProperty("id", it.id)
                    json?.addProperty("starUserId", it.creatorId)
                }
                json?.addProperty("status", status)
                json?.addProperty("type", "POP")
            }
            3 -> {
                if (json != null) {
                    // whole hours of the default time zone's raw offset
                    val hours = (TimeZone.getDefault().rawOffset / 3600000L).toInt()
                    // A raw offset of -18000000 ms gives -5 and "GMT-5", the minus coming from the
                    // number itself; 19800000 ms gives 5, the half hour cut off, and "GMT+5".
                    json.addProperty("timezone", if (hours >= 0) "GMT+$hours" else "GMT$hours")
                }
                json?.addProperty("popEndTime", System.currentTimeMillis())
                json?.addProperty("popEndType", status)
                json?.addProperty("type", "POP")
                // Unlike the other branches, data must be non-null here or this throws
                // NullPointerException, though only when json is non-null, since the safe call
                // skips the argument otherwise.
                json?.addProperty("id", data!!.id)
                json?.addProperty("starUserId", data!!.creatorId)
            }
            4 -> {
                json?.addProperty("popColor", status)
                data?.let {
                    json?.addProperty("id", it.id)
                    json?.addProperty("starUserId", it.creatorId)
                    json?.addProperty("type", "POP")
                    json?.addProperty("name", it.title)
                }
            }
            // Here status becomes the sticker id, and data only supplies the id inside previous.
            5, 6 -> {
                writeFooter(json)
            }
            else -> {
                writeFooter_(json)
            }
        }
    }

    private fun writeFooter(json: JsonObject?) {
        val previousParams = JsonObject()
        data?.let { previousParams.addProperty("id", it.id) }
        previousParams.addProperty("type", "POP")
        json?.add("previous", previousParams)
        json?.addProperty("id", status)
        json?.addProperty("type", "STICKER")
    }

    private fun writeFooter_(json: JsonObject?) {
        val previousParams = JsonObject()
        data?.let { previousParams.addProperty("id", it.id) }
        previousParams.addProperty("type", "POP")
        json?.add("previous", previousParams)
        json?.addProperty("id", status)
        json?.addProperty("type", "STICKER")
    }
}
