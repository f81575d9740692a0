/*
 * Stores a room preview response on the activity, then passes the same response, possibly null, to
 * callback; status and message are ignored.
 */
package app.circle2

import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity

class CircleRoomPreviewHandler(private val activity: CircleActivity, private val callback: RoomPreviewHandler) :
    (CircleRoomPreviewResponse?, Int?, String?) -> Unit {
    override fun invoke(response: CircleRoomPreviewResponse?, status: Int?, message: String?) {
        activity.roomPreview = response
        callback.invoke(response)
    }
}
