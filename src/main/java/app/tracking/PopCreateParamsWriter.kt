/*
 * Writes pop-creation fields into a nullable JsonObject: the room id, type POP, the title as name,
 * a whole-hour timezone, the creation time in epoch milliseconds and the uppercased type as
 * popCreateMode. A filter is added only when it is non-null and non-empty, and the orientation
 * mode only for a LIVE type. The constructor stores its String arguments in Any? fields, which
 * invoke casts back to String?, and the call returns Unit.
 */
package app.tracking

import app.util.PrefKeys
import com.google.gson.JsonObject
import java.util.Locale
import java.util.TimeZone

class PopCreateParamsWriter : (Any?) -> Any? {

    private val roomId: Any?
    private val title: Any?
    private val type: Any?
    private val filter: Any?
    private val isHorizontal: Boolean

    constructor(roomId: String?, title: String?, type: String?, filter: String?, isHorizontal: Boolean) {
        this.roomId = roomId
        this.title = title
        this.type = type
        this.filter = filter
        this.isHorizontal = isHorizontal
    }

    override fun invoke(p1: Any?): Any? {
        val jsonObject = p1 as JsonObject?
        jsonObject?.addProperty("id", roomId as String?)
        jsonObject?.addProperty("type", "POP")
        jsonObject?.addProperty("name", title as String?)

        // For example, a raw offset of -9000000 ms (-2.5 h) truncates to -2 and is written as
        // "GMT-2".
        val offset = TimeZone.getDefault().rawOffset / 3600000
        jsonObject?.addProperty("timezone", if (offset >= 0) "GMT+$offset" else "GMT$offset")
        jsonObject?.addProperty("popCreateTime", System.currentTimeMillis())
        // type is uppercased here and again for the LIVE comparison below.
        jsonObject?.addProperty("popCreateMode", (type as String?)?.uppercase(Locale.ROOT))

        val filter = this.filter as String?
        if (!filter.isNullOrEmpty() && jsonObject != null) {
            jsonObject.addProperty("filter", filter)
        }
        // The mode is added only for LIVE, with isHorizontal choosing horizontal or vertical.
        if ((type as String?)?.uppercase(Locale.ROOT) == "LIVE" && jsonObject != null) {
            jsonObject.addProperty(
                PrefKeys.modeKey,
                if (isHorizontal) PrefKeys.horizontalValue else PrefKeys.verticalValue
            )
        }
        return Unit
    }
}
