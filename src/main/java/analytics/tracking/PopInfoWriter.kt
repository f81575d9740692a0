package analytics.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.ui.circle.data.FirestoreData
import com.google.gson.JsonObject
import java.util.TimeZone

/**
 * The POP info of a log event (SwitchLambda's POP-info kind, which stays out with that class):
 * timezone, the end info or end time, and the POP's id, type, name and star user.
 */
class PopInfoWriter(
    private val pendingFlag: Boolean,
    private val state: FirestoreData?,
    private val extra: String?,
    private val source: CircleRoomInfoResponseData?
) : (JsonObject?) -> Unit {
    override fun invoke(v: JsonObject?) {
        val info = v
        if (info != null) {
            // rawOffset ignores daylight saving, and integer division truncates toward
            // zero. +5:30 gives "GMT+5" and -3:30 gives "GMT-3". A negative value already
            // carries its minus sign.
            val tz = (TimeZone.getDefault().rawOffset / 3600000)
            info.addProperty("timezone", if (tz >= 0) "GMT+$tz" else "GMT$tz")
        }

        if (pendingFlag) {
            val endInfo = JsonObject()
            val data = state
            val endMillis = data?.finishedAt?.time

            if (data != null && endMillis != null) {
                val endTime = endMillis
                val createdMillis = data.createdAt.time
                endInfo.addProperty("endTime", endTime)
                // Whole seconds, truncated. createdAt 1000 and finishedAt 61500 give 60.
                val durationSeconds = (endTime - createdMillis) / 1000
                endInfo.addProperty("totalTime", durationSeconds)
            }

            // Both counts default to 0, so popEndInfo always has them even when there is
            // no end time.
            endInfo.addProperty("endCount", if (data != null) data.participantCount.toInt() else 0)
            endInfo.addProperty("peakCount", if (data != null) data.peakParticipantCount.toInt() else 0)

            // A null info discards every property.
            info?.add("popEndInfo", endInfo)
        } else {
            val ms = state?.finishedAt?.time
            if (ms != null) {
                info?.addProperty("popEndTime", ms)
            }
        }

        info?.addProperty("id", extra)
        info?.addProperty("type", "POP")

        val circle = source
        info?.addProperty("name", circle?.title ?: "")
        info?.addProperty("starUserId", circle?.creatorId ?: "")
    }
}
