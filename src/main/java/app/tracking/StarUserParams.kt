/*
 * Writes id from circleId, starUserId from the stage's user id and type POP into a JsonObject, and
 * a null stage or user gives a JSON null starUserId.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.JsonObject

class StarUserParams(private val stageInfo: WebStageInfo?, private val circleId: String?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as JsonObject?
        props?.addProperty("id", circleId)
        props?.addProperty("starUserId", stageInfo?.user?.id)
        props?.addProperty("type", "POP")
        return Unit
    }
}
