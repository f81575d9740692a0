package app.circle2

import com.elrivan.bstage.browser.ui.circle.CircleActivity

/**
 * The end of a host's "finish the room" request (kind 0). Success goes on through the room's
 * circleInfo (the finish screen with its times); when the server refused, the host still leaves
 * through the finish screen, without them.
 */
class DeleteMessageCallback(
    private val activity: CircleActivity,
    private val isPendingFinish: Boolean,
    val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(finished: Boolean) {
        if (!finished && !activity.isDestroyed) activity.openFinishScreen("", "", isPendingFinish)
    }
}
