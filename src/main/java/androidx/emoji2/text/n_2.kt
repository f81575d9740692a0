package androidx.emoji2.text

import app.circle2.CircleActivityAction
import app.circle2.SendbirdInitHandler
import app.util.CircleAction
import com.sendbird.android.SendbirdChat
import com.sendbird.android.params.InitParams

/**
 * The chat SDK's init as the room runs it (kind 1): SendbirdChat.init with the room's params; on
 * success the connect step runs, on failure the error handler.
 */
class n_2(
    private val kind: Int,
    private val params: InitParams,
    private val onInit: CircleActivityAction,
    private val onError: CircleAction,
) : Runnable {
    override fun run() {
        SendbirdChat.init(params, SendbirdInitHandler(onError, onInit))
    }
}
