/*
 * Writes POP-room tracking fields into a nullable JsonObject, with eventType choosing which fields
 * go in and whether room data is required. Some branches tolerate null room data and still write
 * type. Others use !!, so null room data with a non-null object throws a NullPointerException at
 * the first field. Branch 8 adds timezone and entry time, 10 and 16 add the default language as
 * status, 15 adds the title as name, and unlisted types nest id and type under previous.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.google.gson.JsonObject
import java.util.Locale
import java.util.TimeZone

class CircleRoomInfoJsonWriter(
    private val roomData: CircleRoomInfoResponseData?,
    private val eventType: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val jsonObject = p1 as JsonObject?
        
        when (eventType) {
            0, 1, 2, 3, 6, 7, 9, 11, 12 -> {
                roomData?.let {
                    jsonObject?.addProperty("id", it.id)
                    jsonObject?.addProperty("starUserId", it.creatorId)
                }
                jsonObject?.addProperty("type", "POP")
            }
            4, 5, 13, 14 -> {
                jsonObject?.addProperty("id", roomData!!.id)
                jsonObject?.addProperty("starUserId", roomData!!.creatorId)
                jsonObject?.addProperty("type", "POP")
            }
            8 -> {
                jsonObject?.addProperty("id", roomData!!.id)
                jsonObject?.addProperty("type", "POP")
                
                // rawOffset is in milliseconds and leaves out daylight saving, and integer
                // division truncates toward zero. So UTC+5:30 gives 5 and "GMT+5", while UTC-3:30
                // gives -3, whose own minus sign yields "GMT-3".
                val offset = TimeZone.getDefault().rawOffset / 3600000
                val timezone = if (offset >= 0) "GMT+$offset" else "GMT$offset"
                jsonObject?.addProperty("timezone", timezone)
                jsonObject?.addProperty("popEnterTime", System.currentTimeMillis())
                jsonObject?.addProperty("starUserId", roomData!!.creatorId)
            }
            10 -> {
                jsonObject?.addProperty("id", roomData!!.id)
                jsonObject?.addProperty("starUserId", roomData!!.creatorId)
                jsonObject?.addProperty("type", "POP")
                if (jsonObject != null) {
                    // A tag such as "en-US" splits to "en", which is stored as "EN".
                    val lang = Locale.getDefault().toLanguageTag().split("-").let { parts -> parts.getOrNull(0) ?: Locale.getDefault().language }
                    jsonObject.addProperty("status", lang.uppercase(Locale.ROOT))
                }
            }
            15 -> {
                jsonObject?.addProperty("id", roomData!!.id)
                jsonObject?.addProperty("starUserId", roomData!!.creatorId)
                jsonObject?.addProperty("type", "POP")
                jsonObject?.addProperty("name", roomData!!.title)
            }
            16 -> {
                roomData?.let {
                    jsonObject?.addProperty("id", it.id)
                    jsonObject?.addProperty("starUserId", it.creatorId)
                    
                    if (jsonObject != null) {
                        val lang = Locale.getDefault().toLanguageTag().split("-").let { parts -> parts.getOrNull(0) ?: Locale.getDefault().language }
                        jsonObject.addProperty("status", lang.uppercase(Locale.ROOT))
                    }
                }
                jsonObject?.addProperty("type", "POP")
            }
            else -> {
                // Unlisted types build a separate object, so id and type sit under "previous"
                // instead of at the top level.
                val previousJson = JsonObject()
                roomData?.let {
                    previousJson.addProperty("id", it.id)
                }
                previousJson.addProperty("type", "POP")
                jsonObject?.add("previous", previousJson)
            }
        }
    }
}
