/*
 * Holds one history entry as a serializable data class, with nested video and reply-parent records
 * that must also be Serializable so the whole object graph can be serialized together.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

/**
 * Only video, msgTranslate and isMsgTranslate can change after construction; msgTranslate has no
 * default and must be passed, while isMsgTranslate starts false.
 */
@Keep
data class CircleHistoryItem(
    val id: String,
    val creatorId: String,
    val creatorType: String,
    val type: String,
    val circleId: String,
    val message: String?,
    val replyParent: ReplyParent?,
    val roomId: String?,
    val roomLiveId: String?,
    var video: Video?,
    val status: String,
    val customType: String?,
    val replayStatus: String?,
    val creator: CircleRoomInfoResponseData.Creator?,
    val createdAt: String,
    val reason: String?,
    val expiredAt: String?,

    var msgTranslate: String?,
    var isMsgTranslate: Boolean = false

): Serializable {

    /**
     * The only field that can be reassigned after construction is thumbnail.
     */
    @Keep
    data class Video(
        val id: String,
        val preset: String,
        val hlsPath: String,
        val dashPath: String,
        val status: String,
        val drmToken: String?,
        val duration: Int,
        val thumbnailPaths: ArrayList<String>,
        var thumbnail: CirclePrivateMessageItem.ImageItem?
    ): Serializable

    /**
     * Has its own translation pair, set independently of the parent entry's.
     */
    @Keep
    data class ReplyParent(
        val userNickname: String,
        val message: String,
        val userType: String?,
        val customType: String?,
        val userStatus: String?,
        var msgTranslate: String?,
        var isMsgTranslate: Boolean = false
    ): Serializable
}
