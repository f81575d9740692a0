/*
 * Runs the bgPrivateMessage request as a suspend lambda. It first creates the shared
 * ApiClientHolder instance under double-checked locking if none exists yet.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import retrofit2.Response

class PostMessageRequest(
    private val messageId: String,
    private val userId: String?,
    private val force: Boolean?,
    private val path: String,
    private val pageSize: Int
) : suspend () -> Response<CirclePrivateMessageResponse> {
    override suspend operator fun invoke(): Response<CirclePrivateMessageResponse> {
        // Lazily create the shared holder instance
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        // A null userId is sent as an empty string. A null force is passed through unchanged.
        return ApiClientHolder.service().bgPrivateMessage(
            messageId, userId ?: "", force, path, pageSize
        )
    }
}
