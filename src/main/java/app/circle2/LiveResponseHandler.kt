/*
 * Copies playback URL, token and mute from a live reception response into the first live of the
 * shared circle data, then runs onDone. A null response writes empty strings and a null mute. With
 * no lives nothing is written, but onDone still runs.
 */
package app.circle2

import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.network.data.RoomLiveIVSReceptionResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity

class LiveResponseHandler(
    private val onDone: Runnable,
) : (RoomLiveIVSReceptionResponse?, String?) -> Unit {
    override fun invoke(data: RoomLiveIVSReceptionResponse?, error: String?) {
        CircleLauncher.getCircleBaseResponseData().lives?.firstOrNull()?.playbackUrl = data?.playbackUrl ?: ""
        CircleLauncher.getCircleBaseResponseData().lives?.firstOrNull()?.token = data?.token ?: ""
        CircleLauncher.getCircleBaseResponseData().lives?.firstOrNull()?.mute = data?.mute ?: null
        onDone.run()
    }
}
