/*
 * Describes a room-info payload as nested data classes marked Keep so code shrinking retains them:
 * room fields plus chat, creator, live-stream and sync-document records. Only the nested records
 * implement Serializable; the outer class does not.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import java.io.Serializable

@Keep
data class CircleRoomInfoResponseData(
    val chat: Chat,
    val creatorId: String,
    val creatorType: String,
    val creator: Creator,
    val id: String,
    val lives: List<Live>,
    val mode: String,
    val roomSyncDocument: RoomSyncDocument,
    val status: String,
    val title: String,
    val theme: String? = null,
    val showParticipantCount: Boolean = false
) {
    @Keep
    data class Chat(
        val id: String,
        val platformType: String,
        val status: String
    ) : Serializable

    @Keep
    data class Creator(
        val id: String,
        val nickname: String,
        val avatarImgPath: String,
        val type: String,
        val status: String? = null
    ) : Serializable {
        /**
         * Builds a Creator from a WebStageInfo.User by passing its id, nickname, avatarImgPath,
         * type and status in that positional order.
         */
        constructor(item: WebStageInfo.User) : this(item.id, item.nickname, item.avatarImgPath, item.type, item.status)
    }

    /**
     * When mute is omitted it stays null rather than an empty list.
     */
    @Keep
    data class Live(
        val id: String,
        val platformType: String,
        val status: String,
        val mute: List<String>? = null
    ) : Serializable

    @Keep
    data class RoomSyncDocument(
        val col: String,
        val id: String
    ) : Serializable
}
