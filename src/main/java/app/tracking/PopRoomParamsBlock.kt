/*
 * Builds the JSON parameters for pop-room log events in one of four modes, which the constructor
 * overloads choose. Each is a Function1 so it can be handed to a log record as a payload writer,
 * and invoke simply runs putParams.
 */
package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.google.gson.JsonObject
import java.util.TimeZone

class PopRoomParamsBlock private constructor(
    val roomInfo: CircleRoomInfoResponseData?,
    val actionType: String?,
    val isChat: Boolean,
    val mode: Int
) : Function1<JsonObject?, Unit> {

    /**
     * The mode values select a branch in putParams. Any other int falls into the SHARE branch.
     */
    companion object {
        const val CREATE = 0
        const val DELETE = 1
        const val UPDATE = 2
        const val SHARE = 3
    }

    /**
     * The overloads differ only by parameter order. Leading with roomInfo gives UPDATE.
     */
    constructor(roomInfo: CircleRoomInfoResponseData?, actionType: String?, isChat: Boolean) : this(roomInfo, actionType, isChat, UPDATE)
    /**
     * Leading with actionType, then roomInfo, gives SHARE.
     */
    constructor(actionType: String?, roomInfo: CircleRoomInfoResponseData?, isChat: Boolean) : this(roomInfo, actionType, isChat, SHARE)
    /**
     * Leading with actionType, then isChat, lets the caller pass any mode.
     */
    constructor(actionType: String?, isChat: Boolean, roomInfo: CircleRoomInfoResponseData?, mode: Int) : this(roomInfo, actionType, isChat, mode)

    fun putParams(json: JsonObject?){
        when(mode){
            // CREATE and DELETE write identical fields. "filter" is skipped for a null or empty
            // actionType, and id and starUserId are skipped for a null room.
            CREATE -> {
                json?.addProperty("type", "POP")
                if(actionType.isNullOrEmpty().not()){
                    json?.addProperty("filter", actionType?:"")
                }
                json?.addProperty(PrefKeys.modeKey, if(isChat) PrefKeys.horizontalValue else PrefKeys.verticalValue)
                if(roomInfo != null){
                    json?.addProperty("id", roomInfo.id)
                    json?.addProperty("starUserId", roomInfo.creatorId)
                }
            }
            DELETE -> {
                json?.addProperty("type", "POP")
                if(actionType.isNullOrEmpty().not()){
                    json?.addProperty("filter", actionType?:"")
                }
                json?.addProperty(PrefKeys.modeKey, if(isChat) PrefKeys.horizontalValue else PrefKeys.verticalValue)
                if(roomInfo != null){
                    json?.addProperty("id", roomInfo.id)
                    json?.addProperty("starUserId", roomInfo.creatorId)
                }
            }
            UPDATE -> {
                // UPDATE throws NullPointerException if roomInfo is null.
                json?.addProperty("id", roomInfo!!.id)
                json?.addProperty("type", "POP")
                // Raw offset of the default time zone in whole hours, e.g. "GMT+9" or "GMT-5"
                json?.addProperty("timezone", (TimeZone.getDefault().rawOffset/(60*60*1000L)).toInt().run {
                    if(this >= 0) "GMT+$this"
                    else "GMT$this"
                })
                // Records the moment this block runs, not when the event happened.
                json?.addProperty("popModeChgTime", System.currentTimeMillis())
                // Throws if actionType is null. For example, "chat" is written as "CHAT".
                json?.addProperty("popModeChgType", actionType!!.uppercase())
                json?.addProperty("starUserId", roomInfo!!.creatorId)
                json?.addProperty(PrefKeys.modeKey, if(isChat) PrefKeys.horizontalValue else PrefKeys.verticalValue)
            }
            else -> {
                json?.addProperty("status", actionType)
                if(roomInfo != null){
                    json?.addProperty("id", roomInfo.id)
                    json?.addProperty("starUserId", roomInfo.creatorId)
                    json?.addProperty("type", "POP")
                    json?.addProperty("name", roomInfo.title)
                    json?.addProperty("popMode", if(isChat) "CHAT" else "LIVE")
                }
            }
        }
    }

    override fun invoke(p1: JsonObject?) {
        putParams(p1)
    }

}
