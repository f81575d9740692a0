/*
 * Handles the host screen's start-live response, which must hold a non-empty lives list whose
 * first entry has a non-empty transmissionUrl and token; otherwise the circle dialog is shown. On
 * success it stores the stream id and the live flag, and copies the url and token into
 * effectController as sessionId and userId. It then starts the broadcaster stream with a
 * BroadcastSessionJoinAction and turns filtering off. A null response or a null first entry
 * returns with no dialog, and every path returns Unit.
 */
package app.circle2

import app.callback.BooleanCallback

import app.binding.SettingsFormBinding
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData

internal class StartLiveResponseHandler(
    private val fragment: CircleLiveHostFragment
) : BooleanCallback {
    override fun invoke(p1: Any?): Any? {
        val data = p1 as CircleBaseResponseData?
        if (data == null) {
            return Unit
        }
        if (data.lives == null) {
            AppUtils.logError("startLive>> lives null", "rowan")
            fragment.showCircleDialog()
            return Unit
        }
        val streamId = data.id
        val lives = data.lives
        if (lives == null) {
            return Unit
        }
        if (lives.size <= 0) {
            AppUtils.logError("startLive>> lives size 0", "rowan")
            fragment.showCircleDialog()
            return Unit
        }
        // Only the first live entry is used and the rest are ignored.
        val result = lives[0]
        if (result == null) {
            return Unit
        }
        // The token value is never written out: the log shows four asterisks when a token is set
        // and nothing when it is empty.
        AppUtils.logError("startLive>> " + (result.transmissionUrl ?: "") + "||" + (if (result.token.isNullOrEmpty()) "" else "****"), "rowan")
        if (result.transmissionUrl == null || result.transmissionUrl!!.length == 0) {
            fragment.showCircleDialog()
            return Unit
        }
        if (result.token == null || result.token!!.length == 0) {
            fragment.showCircleDialog()
            return Unit
        }
        fragment.liveStreamId = streamId
        // The stream about to start is the live one: its CONNECTED state reports the live start.
        fragment.reconnectHandler.wasLive = true
        fragment.effectController.sessionId = result.transmissionUrl ?: ""
        fragment.effectController.userId = result.token ?: ""
        AppUtils.logError("startLive.BroadcastSession>> " + fragment.effectController.stageId + " | " + (fragment.effectController.sessionId ?: "") + "||" + "****", "rowan")
        val binding = fragment.binding as SettingsFormBinding
        binding.descriptionText.text = "startLive>> " + fragment.effectController.stageId + " | " + (fragment.effectController.sessionId ?: "") + "||" + "****"
        // With no broadcaster nothing starts, yet the state above is already set and filtering is
        // still turned off below.
        fragment.broadcaster?.startStream(
            fragment.effectController.sessionId ?: "",
            fragment.effectController.userId ?: "",
            BroadcastSessionJoinAction(fragment)
        )
        fragment.filterEnabled = false
        return Unit
    }
}
