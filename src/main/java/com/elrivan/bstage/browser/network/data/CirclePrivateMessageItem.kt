package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One private (offline room) message as the server sends it, plus the local state the message
 * list keeps on it (pending upload, download, translation). [user] is the author, [video] and
 * [audio] the media of a video or audio message.
 */
@Keep
data class CirclePrivateMessageItem(
    val id: String,
    var type: String?,
    var hidden: Boolean = false,
    @SerializedName("user") var creator: CircleRoomInfoResponseData.Creator? = null,
    var message: String? = null,
    var customType: String? = null,
    var writtenAt: String? = null,
    var roomId: String? = null,
    var roomTitle: String? = null,
    var image: ImageItem? = null,
    @SerializedName("video") var simpleWhiteListResponse: VideoSimpleResponse? = null,
    var audio: VideoSimpleResponse? = null,
    var emoticonPath: EmoticonResponseData.Item? = null,
    var originMessageId: String? = null,
    var originText: String? = null,
    var threadCount: Long? = null,
    var newMessage: Boolean = false,
    var isPending: Boolean = false,
    var isMeUpload: Boolean = false,
) : Serializable {
    var user: CircleRoomInfoResponseData.Creator?
        get() = creator
        set(value) { creator = value }
    var video: VideoSimpleResponse?
        get() = simpleWhiteListResponse
        set(value) { simpleWhiteListResponse = value }
    var pending: Boolean
        @JvmName("pendingAlias") get() = isPending
        @JvmName("pendingAlias") set(value) { isPending = value }
    var isNewMessage: Boolean
        get() = newMessage
        @JvmName("newMessageAlias") set(value) { newMessage = value }

    /** The paging cursor of this message: the list asks for pages before or after its id. */
    val pivotId: String
        get() = id

    // Local state, outside the constructor so equals and copy ignore it.
    var isDowning: Boolean = false
    var msgTranslate: String? = null
    var isMsgTranslate: Boolean = false
    var translatedMessage: String? = null
    var languageCode: String? = null
    var threadIcon: Int? = null

    /** True when the other side has read up to [readId], which is this message or a later one. */
    fun checkRead(readId: String?): Boolean = readId != null && id <= readId

    /** An uploaded or attached image: its storage path, size, MIME type (the upload jobs pass it fourth) and id. */
    @Keep
    data class ImageItem(
        var path: String? = null,
        var width: Int? = null,
        var height: Int? = null,
        var contentType: String? = null,
        var id: String? = null,
    ) : Serializable
}
