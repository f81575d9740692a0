package app.tracking

import app.util.PrefKeys
import com.google.gson.JsonObject
import de.h_2
import kf.m_2
import types.t0_2
import types.adapter.j_2
import java.util.Locale
import java.util.TimeZone

class PopCreateParamsWriter : (Any?) -> Any? {

    /**
     * mode 0 selects the JSON form from the first constructor. Any other value takes the t0_2
     * path, where the same fields hold unrelated types.
     */
    private val mode: Int
    private val roomId: Any?
    private val title: Any?
    private val type: Any?
    private val filter: Any?
    private val isHorizontal: Boolean

    constructor(roomId: String?, title: String?, type: String?, filter: String?, isHorizontal: Boolean) {
        mode = 0
        this.roomId = roomId
        this.title = title
        this.type = type
        this.filter = filter
        this.isHorizontal = isHorizontal
    }

    /**
     * Second form sharing this class; only [roomId] is read, holding the [t0_2] to call.
     */
    constructor(values: List<*>, owner: h_2, holder: m_2, refinable: t0_2, flag: Boolean) {
        mode = 1
        this.roomId = refinable
        this.title = values
        this.type = owner
        this.isHorizontal = flag
        this.filter = holder
    }

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val jsonObject = p1 as JsonObject?
                jsonObject?.addProperty("id", roomId as String?)
                jsonObject?.addProperty("type", "POP")
                jsonObject?.addProperty("name", title as String?)

                val offset = TimeZone.getDefault().rawOffset / 3600000
                jsonObject?.addProperty("timezone", if (offset >= 0) "GMT+$offset" else "GMT$offset")
                jsonObject?.addProperty("popCreateTime", System.currentTimeMillis())
                // type is uppercased here and again for the LIVE comparison below.
                jsonObject?.addProperty("popCreateMode", (type as String?)?.uppercase(Locale.ROOT))

                val filter = this.filter as String?
                if (!filter.isNullOrEmpty() && jsonObject != null) {
                    jsonObject.addProperty("filter", filter)
                }
                // The live option key is added only for LIVE mode, with isHorizontal choosing the
                // on or off value.
                if ((type as String?)?.uppercase(Locale.ROOT) == "LIVE" && jsonObject != null) {
                    jsonObject.addProperty(
                        PrefKeys.liveOptionKey,
                        if (isHorizontal) PrefKeys.liveOptionOn else PrefKeys.liveOptionOff
                    )
                }
                return Unit
            }
            else -> {
                // This cast throws ClassCastException unless p1 is a j_2. A null p1 also throws,
                // since the target type is non-null.
                p1 as j_2
                (roomId as t0_2).a()
                return null
            }
        }
    }
}
