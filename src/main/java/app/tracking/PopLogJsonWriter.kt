/*
 * Turns a mode number, room info and a boolean into JSON properties: invoke hands its argument to
 * write, whose when block picks the key set by mode. TranslToggleLog uses mode 7 and passes
 * isTranslOn as isLive.
 */
package app.tracking

import app.util.EventTracker
import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.google.gson.JsonObject

/** Writes the room fields of a log value; [mode] selects which variant is written. */
class PopLogJsonWriter(
    val mode: Int,
    val roomData: CircleRoomInfoResponseData?,
    val isLive: Boolean
) : (Any?) -> Any {
    /**
     * A null json makes every safe call below skip, so nothing is written; id and starUserId
     * appear only when roomData is non-null, while type and any PrefKeys entry are added
     * regardless.
     */
    fun write(json: JsonObject?) {
        json.let {
            when (mode) {
                // Modes 0 to 3 write identical output: PrefKeys.modeKey gets horizontalValue when
                // isLive is true and verticalValue otherwise, so a null roomData still yields type
                // POP plus that key.
                0 -> {
                    roomData?.let { data ->
                        it?.addProperty("id", data.id)
                        it?.addProperty("starUserId", data.creatorId)
                    }
                    it?.addProperty("type", "POP")
                    it?.addProperty(PrefKeys.modeKey, if (isLive) PrefKeys.horizontalValue else PrefKeys.verticalValue)
                }
                1 -> {
                    roomData?.let { data ->
                        it?.addProperty("id", data.id)
                        it?.addProperty("starUserId", data.creatorId)
                    }
                    it?.addProperty("type", "POP")
                    it?.addProperty(PrefKeys.modeKey, if (isLive) PrefKeys.horizontalValue else PrefKeys.verticalValue)
                }
                2 -> {
                    roomData?.let { data ->
                        it?.addProperty("id", data.id)
                        it?.addProperty("starUserId", data.creatorId)
                    }
                    it?.addProperty("type", "POP")
                    it?.addProperty(PrefKeys.modeKey, if (isLive) PrefKeys.horizontalValue else PrefKeys.verticalValue)
                }
                3 -> {
                    roomData?.let { data ->
                        it?.addProperty("id", data.id)
                        it?.addProperty("starUserId", data.creatorId)
                    }
                    it?.addProperty("type", "POP")
                    it?.addProperty(PrefKeys.modeKey, if (isLive) PrefKeys.horizontalValue else PrefKeys.verticalValue)
                }
                // Modes 4 to 6 write identical output: status CHAT when isLive, LIVE otherwise,
                // and no PrefKeys entry; status is written only together with id, when roomData
                // exists.
                4 -> {
                    roomData?.let { data ->
                        it?.addProperty("id", data.id)
                        it?.addProperty("starUserId", data.creatorId)
                        it?.addProperty("status", if (isLive) "CHAT" else "LIVE")
                    }
                    it?.addProperty("type", "POP")
                }
                5 -> {
                    roomData?.let { data ->
                        it?.addProperty("id", data.id)
                        it?.addProperty("starUserId", data.creatorId)
                        it?.addProperty("status", if (isLive) "CHAT" else "LIVE")
                    }
                    it?.addProperty("type", "POP")
                }
                6 -> {
                    roomData?.let { data ->
                        it?.addProperty("id", data.id)
                        it?.addProperty("starUserId", data.creatorId)
                        it?.addProperty("status", if (isLive) "CHAT" else "LIVE")
                    }
                    it?.addProperty("type", "POP")
                }
                // Mode 7 adds status only when isLive is true and roomData is non-null; with
                // isLive false the object carries id, starUserId and type POP alone.
                7 -> {
                    roomData?.let { data ->
                        it?.addProperty("id", data.id)
                        it?.addProperty("starUserId", data.creatorId)
                        if (isLive && it != null) {
                            // Status is the upper-cased language part of the locale tag
                            val parts = EventTracker.getLocaleTag().split("-")
                            val localeStr = if (parts.isNotEmpty()) parts[0] else EventTracker.getLanguage("getLanguage(...)")
                            it.addProperty("status", localeStr.uppercase())
                        }
                    }
                    it?.addProperty("type", "POP")
                }
                // Mode 8 and the else branch differ from the others by writing popMode instead of
                // status and type CIRCLE instead of POP.
                8 -> {
                    roomData?.let { data ->
                        it?.addProperty("id", data.id)
                        it?.addProperty("starUserId", data.creatorId)
                        it?.addProperty("popMode", if (isLive) "CHAT" else "LIVE")
                    }
                    it?.addProperty("type", "CIRCLE")
                }
                else -> {
                    // Any mode outside 0 to 8, such as 9 or -1, ends here and produces the same
                    // output as mode 8.
                    roomData?.let { data ->
                        it?.addProperty("id", data.id)
                        it?.addProperty("starUserId", data.creatorId)
                        it?.addProperty("popMode", if (isLive) "CHAT" else "LIVE")
                    }
                    it?.addProperty("type", "CIRCLE")
                }
            }
        }
    }

    override fun invoke(p1: Any?): Any {
        // A non-null argument that is not a JsonObject throws ClassCastException here; the Unit
        // result only satisfies the function type.
        write(p1 as JsonObject?)
        return Unit
    }
}
