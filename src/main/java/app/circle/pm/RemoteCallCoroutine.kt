/*
 * Builds a suspend lambda that, when invoked, lazily creates ApiClientHolder under double-checked
 * locking and requests a channel's private messages with the fixed arguments false and 30 and the
 * given ordering.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import retrofit2.Response

fun remoteCallCoroutine(
    token: String,
    spaceId: String,
    channelId: String,
    ordering: String
): suspend () -> Response<CirclePrivateMessageResponse> = {
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    ApiClientHolder.api.bgPrivateMessage(
        token,
        spaceId,
        channelId,
        false,
        30,
        ordering
    )
}
