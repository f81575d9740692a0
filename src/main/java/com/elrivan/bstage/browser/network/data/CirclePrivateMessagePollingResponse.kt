/*
 * Models one polling result: message totals with and without hidden ones, an optional bookmarked
 * id, nested live-room state and the polled messages.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CirclePrivateMessagePollingResponse constructor(
    val circleLive: CircleLiveData?,
    val numberOfTotalMessages: Long,
    @SerializedName(value = "polledMessages", alternate = ["polledHostMessages", "polledUserInboxMessages", "polledThreadMessages"])
    val polledMessages: CirclePrivateMessageResponse,
    val bookmarkedMessageId: String? = null,
    val numberOfTotalMessagesWithoutHidden: Long?,
) {
    @Keep
    data class CircleLiveData constructor(
        val liveStatus: String?,
        val liveRoomId: String?,
        val lastRoomCreatedAt: String?,
        val lastRoomEndedAt: String?,
    )
}
