/*
 * Fills a JsonObject for a circle room message: with an item present it writes an id, the creator
 * id as starUserId and, if withStatus is set, an upper-cased language code as status; type POP is
 * written whenever the object exists.
 */
package app.tracking

import app.util.EventTracker
import app.textsearch.StringUtils
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject
import java.util.Locale

class CircleMessageStatusBuilder(
    val item: LiveCirclesRoomDataItem?,
    val privateMessage: CirclePrivateMessageItem?,
    val withStatus: Boolean
): (JsonObject?) -> Unit {
    override fun invoke(data: JsonObject?) {
        item?.let {
            // The private message's roomId wins, and item.id is used only when privateMessage or
            // its roomId is null.
            data?.addProperty("id", privateMessage?.roomId ?: item.id)
            if (data != null) PathBuilder.addCreatorId(item, data, "starUserId")
            if (withStatus && data != null) {
                // First part of the language tag, or the default locale's language
                val status = StringUtils.split(EventTracker.languageTag(), arrayOf("-")).let {
                    val language: String = if (it.isNotEmpty()) {
                        it[0]
                    } else {
                        Locale.getDefault().language
                    }

                    language
                }.uppercase()
                data?.addProperty("status", status)
            }
        }
        data?.addProperty("type", "POP")
    }
}
