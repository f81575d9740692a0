/*
 * Fills a JSON object with a circle room's id, its creator's id, two instants converted to epoch
 * milliseconds and type CIRCLE. A null room or creator gives JSON nulls for the ids.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class CircleTimeParamsBlock(
    private val roomItem: LiveCirclesRoomDataItem?,
    private val startTime: String,
    private val currentTime: String
) : Function1<JsonObject?, Unit> {

    override fun invoke(p1: JsonObject?) {
        // ISO-8601 instant to epoch millis, -1 when it can't be parsed
        fun formatTime(time: String): Long = try {
            // Only text in ISO_INSTANT form with a zone suffix parses, and any failure returns -1
            // instead of throwing. Both time fields are therefore always numbers.
            Date.from(Instant.from(DateTimeFormatter.ISO_INSTANT.withLocale(Locale.getDefault()).parse(time))).time
        } catch (e: Exception) {
            -1L
        }

        p1?.addProperty("id", roomItem?.id)
        p1?.addProperty("starUserId", roomItem?.creator?.id)
        p1?.addProperty("subscribeStartAt", formatTime(startTime))
        p1?.addProperty("currentAt", formatTime(currentTime))
        p1?.addProperty("type", "CIRCLE")
    }

}
