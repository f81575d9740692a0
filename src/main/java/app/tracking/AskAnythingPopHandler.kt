package app.tracking

import app.bottomsheet.DismissibleSheet
import app.circle.sheet.AskAlreadyQuestionSheet
import app.circle2.DialogAction
import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse
import com.google.gson.JsonObject
import java.util.Locale

class AskAnythingPopHandler(
    private val metaData: Any?,
    private val isLive: Boolean,
    private val eventType: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // eventType decides the casts: a String and a JsonObject for 0, a summary response and a
        // sheet for 1. (The ask list's page result, the shrinker's third kind, is
        // AskListPageHandler: CircleAskListSheet pages inline.)
        when (eventType) {
            0 -> {
                val jsonObject = p1 as JsonObject?
                jsonObject?.addProperty("popModeType", (metaData as String).uppercase(Locale.ROOT))
                jsonObject?.addProperty("popNmExp", if (isLive) "ON" else "OFF")
            }
            1 -> {
                val bottomSheet = p1 as DismissibleSheet
                val response = metaData as AskAnythingUserSummaryResponse
                return AskAlreadyQuestionSheet(response, isLive).apply {
                    onCloseCallback = DialogAction(bottomSheet, 2)
                }
            }
        }
        // Only branch 1 returns a sheet; every other branch yields Unit.
        return Unit
    }
}
