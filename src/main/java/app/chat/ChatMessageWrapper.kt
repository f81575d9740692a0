package app.chat

import androidx.lifecycle.MutableLiveData
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.VideoSimpleResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.circle.pm.PrivateMessageViewModel

/**
 * One private message (or a placeholder) as the room lists, sheets, players and previews hold it:
 * the message, its media, the room and sender it belongs to, and the row's selection state.
 */
class ChatMessageWrapper() {
    constructor(item: CirclePrivateMessageItem?) : this() {
        this.item = item
    }

    /** The message; [message], [messageItem] and [pmItem] are the same. */
    @JvmField var item: CirclePrivateMessageItem? = null
    var message: CirclePrivateMessageItem?
        get() = item
        set(value) { item = value }
    var messageItem: CirclePrivateMessageItem?
        get() = item
        set(value) { item = value }
    var pmItem: CirclePrivateMessageItem?
        get() = item
        set(value) { item = value }

    /** The message's video or audio; [video], [media] and [videoResponse] are the same. */
    @JvmField var videoInfo: VideoSimpleResponse? = null
    var video: VideoSimpleResponse?
        get() = videoInfo
        set(value) { videoInfo = value }
    var media: VideoSimpleResponse?
        get() = videoInfo
        set(value) { videoInfo = value }
    var videoResponse: VideoSimpleResponse?
        get() = videoInfo
        set(value) { videoInfo = value }
    var response: VideoSimpleResponse?
        get() = videoInfo
        set(value) { videoInfo = value }

    @JvmField var isPlaceholder: Boolean = false
    @JvmField var isImage: Boolean = false
    /** The image's address, which the page shows and saves; [imagePath] and [path] are the same. */
    @JvmField var url: String? = null
    var imagePath: String?
        get() = url
        set(value) { url = value }
    var path: String?
        get() = url
        set(value) { url = value }
    /** The download address the server hands out for this media (the locker asks for it). */
    @JvmField var originalUrl: String? = null
    /** The image's address to download: the server's download address, else the message's image. */
    val fileUrl: String?
        get() = originalUrl ?: previewUrl
    /** The message's own image, as the grids show it. */
    val previewUrl: String?
        get() = item?.image?.path
    @JvmField var thumbnailUrl: String? = null

    @JvmField var selected: Boolean = false
    var isSelected: Boolean
        get() = selected
        set(value) { selected = value }
    @JvmField var selectionMode: Boolean = false
    @JvmField var isChecked: Boolean = false
    /** Storage permission was granted for this item's download. */
    @JvmField var permissionGranted: Boolean = false
    @JvmField var locked: Boolean = false
    @JvmField var draggable: Boolean = false
    @JvmField var disabled: Boolean = false
    @JvmField var isAddButton: Boolean = false
    @JvmField var isDeleted: Boolean = false
    @JvmField var isPinned: Boolean = false
    @JvmField var isRead: Boolean = false
    /** The media kind of the message: audio, video or (any other message) an image. */
    val type: MessageState
        get() = when (item?.type) {
            "PRIVATE_MESSAGE_AUDIO" -> MessageState.AUDIO
            "PRIVATE_MESSAGE_VIDEO" -> MessageState.VIDEO
            else -> MessageState.IMAGE
        }
    @JvmField var messageType: String? = null
    @JvmField var sendTime: String? = null
    @JvmField var status: String? = null

    @JvmField var circleId: String? = null
    /** [circleId] under the name the pager's copies and the video page's download use. */
    var roomId: String?
        get() = circleId
        set(value) { circleId = value }
    @JvmField var circleName: String? = null
    @JvmField var conversationId: String? = null
    var title: String?
        get() = circleId
        set(value) { circleId = value }
    @JvmField var theme: String? = null
    var roomTheme: String?
        get() = theme
        set(value) { theme = value }
    @JvmField var roomType: String? = null
    @JvmField var baseUrl: String? = null
    @JvmField var bookMarkItem: BookMarkViewItem? = null
    var bookMark: BookMarkViewItem?
        get() = bookMarkItem
        set(value) { bookMarkItem = value }
    var bookmark: BookMarkViewItem?
        get() = bookMarkItem
        set(value) { bookMarkItem = value }

    @JvmField var userId: String? = null
    var senderId: String?
        get() = userId
        set(value) { userId = value }
    @JvmField var nickname: String? = null
    var senderName: String?
        get() = nickname
        set(value) { nickname = value }
    @JvmField var profileImageUrl: String? = null
    var senderImage: String?
        get() = profileImageUrl
        set(value) { profileImageUrl = value }
    @JvmField var creator: CircleRoomInfoResponseData.Creator? = null
    @JvmField var isHost: Boolean = false
    @JvmField var isStar: Boolean = false
    var starUser: Boolean
        get() = isStar
        set(value) { isStar = value }
    @JvmField var viewer: Boolean = false

    /** The room's private-message view model (sheets and downloads request through it). */
    @JvmField var viewModel: PrivateMessageViewModel? = null

    /** A preview's paused state, set by the media pager; [liveData] is the same. */
    @JvmField val paused: androidx.lifecycle.d0_2<Boolean> = androidx.lifecycle.d0_2()
    @JvmField var liveData: androidx.lifecycle.d0_2<Boolean>? = paused
    /** The media pager's top and bottom bar presses: close the viewer, save the page's media. */
    @JvmField var onPrimaryClick: Function0<Unit>? = null
    @JvmField var onSecondaryClick: Function0<Unit>? = null
    /** [onPrimaryClick] as the image page's tap runs it. */
    var onClickCallback: Function0<Unit>?
        get() = onPrimaryClick
        set(value) { onPrimaryClick = value }
    /** [onSecondaryClick] as the preview page sets it on bind: starts that page's download of this media. */
    var onSelected: Function0<Unit>?
        get() = onSecondaryClick
        set(value) { onSecondaryClick = value }
    /** Handed to the video page's player: reports the user's use of its controls. */
    @JvmField var onClickEventListener: callback.OnClickEventListener? = null
    /** The image downloader's hook for this item's save (url, result callback). */
    @JvmField var callback: app.callback.BinaryCallback? = null
    /** Set by the media pager on the page it selects: lets the page allow (true) or stop (false) swiping. */
    @JvmField var onReady: ((Any?) -> Any?)? = null
    /** Whether the media pager may be swiped away from this page. */
    @JvmField var isSwipeEnabled: Boolean = true

    /** Asks the room to check a media message (message, its media, then the answer). */
    @JvmField var fileCallback: ((ChatMessageWrapper?, VideoSimpleResponse?, (Boolean) -> Unit) -> Unit)? = null
    var privateMessageCallback: ((ChatMessageWrapper?, VideoSimpleResponse?, (Boolean) -> Unit) -> Unit)?
        get() = fileCallback
        set(value) { fileCallback = value }

    /** The private-message top menu's creator row: its menu action and web-stage callbacks. */
    @JvmField var menuActionLambda: Any? = null
    @JvmField var goToWebStageCallback: Any? = null

    /** The message's media kind, as the media pages log it. */
    @JvmName("getState")
    fun state(): MessageState = type
}
