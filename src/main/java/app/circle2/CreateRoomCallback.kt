package app.circle2

import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity

/** The live room a host started was created: hands the caller the new room's data. */
class CreateRoomCallback(
    private val activity: CircleActivity,
    private val message: String?,
    private val callback: ((Any?) -> Any?)?,
) : (CircleBaseResponseData) -> Unit {
    override fun invoke(data: CircleBaseResponseData) {
        AppUtils.logError("createRoom ${data.id} / $message", "max")
        callback?.invoke(data)
    }
}
