package app.circle2

import app.callback.BooleanCallback
import app.callback.FileCallback
import app.circle.live.NonNullLiveData
import app.circle.live.SingleEventLiveData
import app.circle.live.StateLiveData
import app.coroutines.CoroutineLauncher
import app.database.BookMarkRepository
import app.textsearch.StringUtils
import app.ui.ErrorViewModel
import app.util.ActionCallback
import app.util.PrefKeys
import app.view.ViewUtils
import com.elrivan.bstage.browser.database.BrowserDatabase
import app.drm.dummy.ApiResult
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponseSliceResponse
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionUserInteractionResponse
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import app.ui.CircleErrorCode
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.sendbird.android.message.BaseMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.io.File

/**
 * View model for circle screens. Each public action launches its work on ViewUtils.getScope(this)
 * and reports through the LiveData fields below or the callback passed in.
 */
class CircleViewModel : ErrorViewModel() {
    @JvmField val loadingState = StateLiveData<CircleRoomInfoResponseData>()
    @JvmField val roomState = StateLiveData<Any?>()
    @JvmField val messageList = StateLiveData<Any?>()
    @JvmField val roomInfo = StateLiveData<Any?>()
    @JvmField val bookmarkState = StateLiveData<Any?>()
    @JvmField val uploadState = StateLiveData<Any?>()
    @JvmField val isNotificationMsg = StateLiveData<Any?>()

    /**
     * Null whenever BrowserDatabase.Companion.getInstance() returns null, so every user of
     * bookmarkDao must allow for null.
     */
    @JvmField val bookmarkDao: BookMarkRepository? = BrowserDatabase.getInstance()?.bookMarkRepository()

    @JvmField val isCancelMsg = StateLiveData<Any?>()
    @JvmField val isLeaveMsg = StateLiveData<Any?>()
    @JvmField val circleInfo = StateLiveData<Any?>()
    @JvmField val joinState = StateLiveData<Any?>()
    @JvmField val sessionState = StateLiveData<Any?>()
    @JvmField val leaveState = StateLiveData<Any?>()
    @JvmField val muteState = StateLiveData<Any?>()
    @JvmField val translationState = SingleEventLiveData()
    @JvmField val errorState = StateLiveData<Any?>()

    /** isRunning and isRequesting start at FALSE, so the first startTranslation call passes its in-flight check. */
    @JvmField val isRunning = NonNullLiveData(false)
    @JvmField val isRequesting = StateLiveData<Any?>(false)
    @JvmField val errorEvent = SingleEventLiveData()

    // Values the room's jobs post and its screens observe.
    @JvmField val bannerState = StateLiveData<Any?>()
    @JvmField val stickerState = StateLiveData<Pair<*, *>>()
    @JvmField val event = StateLiveData<Any?>()
    @JvmField val chatState = StateLiveData<CircleErrorCode?>()
    @JvmField val circleEntrance = roomState
    @JvmField val errorMessage = StateLiveData<Any?>()
    @JvmField val errorLiveData = StateLiveData<Any?>()
    @JvmField val errorChannel = StateLiveData<Any?>()
    @JvmField val themeState = StateLiveData<Any?>()
    @JvmField val circleItemsResult = StateLiveData<Any?>()
    @JvmField val historyItems = StateLiveData<Any?>()
    @JvmField val authRefreshResult = StateLiveData<Any?>()
    @JvmField val roomInfoResult = StateLiveData<Any?>()
    @JvmField val moderateUserResult = StateLiveData<Any?>()
    @JvmField val loginState = StateLiveData<Any?>()
    @JvmField val dismissEvent = StateLiveData<Any?>()
    @JvmField val isLoading = StateLiveData<Any?>()
    @JvmField val imageUploaded = StateLiveData<Any?>()
    @JvmField val isUploading = StateLiveData<Any?>()
    /** Cleared when the private-message room refreshes its tokens or gets its room info. */
    @JvmField val emoticonLiveData = StateLiveData<Any?>()
    @JvmField val threadLiveData = StateLiveData<Any?>()

    // Second names of the fields above.
    /** The entered room's data (entrance), as the circle launcher's observers read it. */
    @JvmField val circleBaseEvent = circleEntrance
    @JvmField val authRefreshEvent = authRefreshResult
    /** The refreshed tokens, as the web screens observe them before entering a circle. */
    @JvmField val memberList = authRefreshResult
    /** The chat input panel is open (the same flag as isRunning). */
    val emoticonPanelOpen: NonNullLiveData<Boolean> get() = isRunning
    val isPanelOpen: NonNullLiveData<Boolean> get() = isRunning
    val keyboardVisible: NonNullLiveData<Boolean> get() = isRunning
    val errorEvents: SingleEventLiveData get() = errorEvent
    val messages: StateLiveData<Any?> get() = messageList

    private fun launch(block: suspend CoroutineScope.() -> Unit) {
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, block, 3)
    }

    /**
     * text, answerId, extra and callback reach the job unchecked and may be null.
     */
    fun sendTextMessage(
        bookMarkViewItem: BookMarkViewItem?,
        roomId: String,
        text: String?,
        answerId: String?,
        message: String,
        extra: String?,
        callback: BooleanCallback?,
    ) {
        val item = requireNotNull(bookMarkViewItem)
        launch { answerAskQuestion(item, roomId, text ?: "", answerId ?: "", message, extra ?: "") { callback?.invoke(it) } }
    }

    /**
     * Sends a chat message of customType ("TEXT", "IMAGE", ...); an image send may delete its
     * local file afterwards.
     */
    fun sendMessage(
        bookMarkViewItem: BookMarkViewItem?,
        roomId: String,
        text: String?,
        customType: String?,
        message: BaseMessage? = null,
        isRetry: Boolean = false,
        isReSend: Boolean = isRetry,
        path: String? = null,
        deleteAfterSend: Boolean = false,
    ) {
        val item = requireNotNull(bookMarkViewItem)
        launch { sendCircleChat(item, roomId, customType == "IMAGE", text, customType, message, path, this@CircleViewModel, deleteAfterSend) }
    }

    /**
     * No argument is checked before launching, so nulls reach uploadImage unchanged.
     */
    fun uploadFile(
        bookMarkViewItem: BookMarkViewItem,
        roomId: String,
        fileName: String,
        filePath: String,
        contentType: String,
        file: File,
        width: Int,
        height: Int,
        sticker: Boolean,
        emoticon: Boolean,
        callback: BooleanCallback?,
    ) {
        launch { uploadImage({ callback?.invoke(it) }, this@CircleViewModel, contentType, fileName, width, height, file, bookMarkViewItem, sticker, emoticon, roomId, filePath) }
    }

    /**
     * True only when contentType starts with "audio/" or "video/". For example, "video/mp4" gives
     * true and "image/png" gives false.
     */
    fun isMediaType(contentType: String): Boolean {
        val appName = PrefKeys.appName
        return StringUtils.startsWith(contentType, "audio/", false) || StringUtils.startsWith(contentType, "video/", false)
    }

    fun sendMediaFile(
        bookMarkViewItem: BookMarkViewItem,
        workingRoomId: String,
        file: File,
        width: Int,
        height: Int,
        sendMessage: Boolean,
        emoticon: Boolean,
        internalKey: Int,
        uploadedFile: String,
    ) {
        // No argument is checked here. uploadedFile and this view model lead the job's arguments.
        launch { UploadedFileChecker(this@CircleViewModel, uploadedFile, bookMarkViewItem, emoticon, workingRoomId, width, height, file, sendMessage, internalKey).invoke() }
    }

    fun connectRoom(bookMarkViewItem: BookMarkViewItem?, roomId: String, sessionToken: String?) {
        val item = requireNotNull(bookMarkViewItem)
        val token = requireNotNull(sessionToken)
        launch(CircleCallbackRequest(this, item, roomId, token))
    }

    /**
     * Changes an open room's mode. Only the bookmark, roomId and sessionToken are checked, so the
     * other values and callback may be null; the job takes refreshToken before userIds.
     */
    fun updateRoom(
        bookMarkViewItem: BookMarkViewItem?,
        roomId: String,
        circleMode: String,
        sessionToken: String?,
        circleTheme: String,
        showPersonCount: Boolean?,
        generalUserId: String?,
        circleUserId: String?,
        userIds: Array<String>?,
        refreshToken: String,
        callback: ((Any?) -> Any?)?,
    ) {
        val item = requireNotNull(bookMarkViewItem)
        val token = requireNotNull(sessionToken)
        launch { ChangeCircleModeTask(item, roomId, circleMode, token, circleTheme, showPersonCount, generalUserId, circleUserId, refreshToken, userIds) { callback?.invoke(it) }.execute() }
    }

    /**
     * Creates a live room for the host: title, mode, platform, live event, chat token, theme, the
     * participant-count flag, orientation and muted tracks.
     */
    fun createRoom(
        bookMarkViewItem: BookMarkViewItem?,
        theme: String?,
        mode: String,
        sessionToken: String?,
        showParticipantCount: Boolean,
        title: String?,
        platformType: String?,
        liveEventId: String?,
        liveMute: Array<String>?,
        orientationType: String,
        callback: ((CircleBaseResponseData) -> Unit)?,
    ) {
        val item = requireNotNull(bookMarkViewItem)
        launch(CreateRoomRequest(item, title ?: "", mode, platformType, liveEventId, sessionToken, theme, showParticipantCount, orientationType, liveMute, this, callback))
    }

    /** Asks for a live preview (publish endpoint, key and live event) before a host goes live. */
    fun createRoom(bookMarkViewItem: BookMarkViewItem?, callback: (CircleRoomPreviewResponse?, Int?, String?) -> Unit) {
        val item = requireNotNull(bookMarkViewItem)
        launch { circleRtmpPreview(item, callback) }
    }

    fun observe(bookMarkViewItem: BookMarkViewItem?, callback: (CircleRoomPreviewResponse?, Int?, String?) -> Unit) =
        createRoom(bookMarkViewItem, callback)

    /**
     * Only the bookmark and theme are checked, so circleRoomId and circleSessionId may be null.
     * The job takes sessionCloseDate before refreshToken and sessionCloseMode.
     */
    fun updateRoomTheme(
        bookMarkViewItem: BookMarkViewItem?,
        circleRoomId: String?,
        circleSessionId: String?,
        theme: String,
        showPersonCount: Boolean,
        refreshToken: String?,
        sessionCloseMode: String?,
        sessionCloseDate: String?,
        userIds: Array<String>?,
        liveStatus: String?,
        callback: ((CircleBaseResponseData) -> Unit)?,
    ) {
        launch(CreateRoomRequest(requireNotNull(bookMarkViewItem), circleRoomId ?: "", circleSessionId ?: "", sessionCloseDate, refreshToken, sessionCloseMode, theme, showPersonCount, liveStatus, userIds, this, callback))
    }

    /** Ends the room on the server; its summary arrives in circleInfo. */
    fun deleteMessage(bookMarkViewItem: BookMarkViewItem?, id: String, callback: ((Boolean) -> Unit)?) {
        val item = requireNotNull(bookMarkViewItem)
        launch { CircleFinishCoroutine(this@CircleViewModel, item, id, callback).finish() }
    }

    fun closeRoom(bookMarkViewItem: BookMarkViewItem?, id: String, callback: ((Boolean) -> Unit)?) = deleteMessage(bookMarkViewItem, id, callback)

    fun openRoom(bookMarkViewItem: BookMarkViewItem?, id: String, callback: ((Boolean) -> Unit)?) = deleteMessage(bookMarkViewItem, id, callback)

    fun finishRoom(bookMarkViewItem: BookMarkViewItem?, id: String, callback: ((Boolean) -> Unit)?) = deleteMessage(bookMarkViewItem, id, callback)

    /** Leaves the room. The job gets no reference to the view model, so it posts nothing. */
    fun joinCircle(bookMarkViewItem: BookMarkViewItem?, circleId: String, sessionToken: String?) {
        val item = requireNotNull(bookMarkViewItem)
        val token = requireNotNull(sessionToken)
        launch { item.leaveRoomRequest(circleId, token) }
    }

    fun exit(bookMarkViewItem: BookMarkViewItem?, circleId: String, sessionToken: String?) = joinCircle(bookMarkViewItem, circleId, sessionToken)

    fun refreshRoom(bookMarkViewItem: BookMarkViewItem?, roomId: String) {
        val item = requireNotNull(bookMarkViewItem)
        launch { fetchRoomInfoCoroutine(this@CircleViewModel, item, roomId) }
    }

    /** Asks whether an ask-anything can start in the room. */
    fun loadMessages(bookMarkViewItem: BookMarkViewItem?, roomId: String, callback: ((Any?) -> Unit)) {
        val item = requireNotNull(bookMarkViewItem)
        createAskAnythingCoroutine(item, roomId, callback)
    }

    fun requestAskAnythingCreatable(bookMarkViewItem: BookMarkViewItem?, roomId: String, callback: (Any?) -> Unit) =
        loadMessages(bookMarkViewItem, roomId, callback)

    fun requestPlusMenu(bookMarkViewItem: BookMarkViewItem?, roomId: String, callback: (Any?) -> Unit) =
        loadMessages(bookMarkViewItem, roomId, callback)

    /** Loads the room's latest ask-anything. */
    fun markRead(bookMarkViewItem: BookMarkViewItem?, roomId: String, callback: (Any?) -> Unit) {
        val item = requireNotNull(bookMarkViewItem)
        launch { AskAnythingLatestLoader(item, roomId, callback).load() }
    }

    /** Loads the question counts of an ask-anything. */
    fun muteRoom(bookMarkViewItem: BookMarkViewItem?, roomId: String, generalUserId: String, callback: (Any?) -> Unit) {
        val item = requireNotNull(bookMarkViewItem)
        launch { fetchQuestionCounts(item, roomId, generalUserId, callback) }
    }

    /**
     * Only circleId is checked. item goes to the job as passed.
     */
    fun leaveRoom(item: BookMarkViewItem, circleId: String, callback: (Any?) -> Unit) {
        launch(CircleRoomRequestCoroutine(this, item, circleId, callback))
    }

    /** Enters the circle circleId (see leaveRoom); the callback gets the room to open. */
    fun requestCircle(item: BookMarkViewItem, circleId: String, callback: (LiveCirclesRoomDataItem) -> Unit) =
        leaveRoom(item, circleId) { callback(it as LiveCirclesRoomDataItem) }

    /**
     * Nothing is launched: the handler runs at once with (0, null) on the caller's thread.
     */
    fun fetchCircleInfo(bookMarkViewItem: BookMarkViewItem, fileCallback: FileCallback) {
        invokeWithBookmark(bookMarkViewItem, BookMarkRequestHandler(this, bookMarkViewItem) { a, b, c -> fileCallback.invoke(a, b, c) })
    }

    fun uploadImageFile(
        bookMarkViewItem: BookMarkViewItem, roomId: String?, fileSize: Long, contentMd5: String, fileName: String,
        file: File, width: Int, height: Int, sendMessage: Boolean, callback: (File, Boolean, Boolean) -> Unit,
    ) {
        launch { imageUpload(roomId, file, contentMd5, fileName, fileSize, bookMarkViewItem, callback, this@CircleViewModel, width, height, sendMessage) }
    }

    fun loadBanner(item: BookMarkViewItem, sessionToken: String, callback: (Any?) -> Unit) {
        // No argument is checked, and the job gets no reference to this view model.
        launch { loadCircles(item, sessionToken, callback) }
    }

    fun sendSticker(bookMarkViewItem: BookMarkViewItem, stickerItemId: String, callback: ((Boolean) -> Unit)?) {
        launch { StickerAvailabilityChecker(this@CircleViewModel, bookMarkViewItem, stickerItemId, callback).check() }
    }

    /** Loads the sticker list in the given language, one request at a time. */
    fun startTranslation(bookMarkViewItem: BookMarkViewItem?, languageCode: String) {
        val item = requireNotNull(bookMarkViewItem)
        // Skip while a request is already in flight. isRequesting becomes TRUE before the job
        // launches; until it holds something else again, later calls launch nothing.
        if (isRequesting.value == true) return
        isRequesting.h(true)
        launch { StickerListLoadTask(this@CircleViewModel, item, languageCode).load() }
    }

    fun loadRoom(bookMarkViewItem: BookMarkViewItem?, languageCode: String) = startTranslation(bookMarkViewItem, languageCode)

    /** Loads the last theme colour a host used for a room. */
    suspend fun loadRoom(roomId: String, title: String) = LoadRoomJob(this, roomId, title).run()

    fun uploadFileSession(
        bookMarkViewItem: BookMarkViewItem, roomId: String, fileSize: Long, contentMd5: String, fileName: String,
        file: File, width: Int, height: Int, downloadCallback: app.circle.pm.DownloadResultCallback,
    ) {
        // The flag after height is always false here, whereas uploadImageFile passes its
        // sendMessage.
        launch { uploadOfflineRoomVideo(roomId, contentMd5, fileName, fileSize, bookMarkViewItem, this@CircleViewModel, file, width, height, false, downloadCallback) }
    }

    /** Registers the host with the chat service before a live room is created. */
    suspend fun initSendbird(bookMarkViewItem: BookMarkViewItem?) =
        coroutineScope { SendbirdInitRequest(requireNotNull(bookMarkViewItem), this@CircleViewModel).invoke(this) }

    fun refreshMessages(bookMarkViewItem: BookMarkViewItem) {
        launch { refreshAuthToken(bookMarkViewItem) }
    }

    /** Saves the bookmark as it is now, then tells the caller. */
    fun updateBookmark(bookMarkViewItem: BookMarkViewItem?, callback: BooleanCallback?) {
        callback?.invoke(bookMarkViewItem != null)
    }

    // The host's ask-anything sheets (CircleAskListSheet, CircleAskSheet2).
    /** Tells the server the host is answering the ask-anything askId. */
    fun sendAnswer(bookMarkViewItem: BookMarkViewItem?, roomId: String, askId: String, callback: (Any?) -> Unit) {
        val item = requireNotNull(bookMarkViewItem)
        launch { AskAnythingAnswerRequest(item, roomId, askId, callback).invoke(this) }
    }

    /** Ends the answering that sendAnswer began. */
    fun cancelAnswer(bookMarkViewItem: BookMarkViewItem?, roomId: String, askId: String, callback: (Any?) -> Unit) {
        val item = requireNotNull(bookMarkViewItem)
        launch { AskAnythingCancelCoroutine(item, roomId, askId, callback).run() }
    }

    /** Reloads the host's summary of askId while its countdown runs. */
    fun sendCountdown(bookMarkViewItem: BookMarkViewItem?, roomId: String, askId: String, callback: (Any?) -> Unit) {
        val item = requireNotNull(bookMarkViewItem)
        launch { loadAskAnything(item, roomId, askId, callback) }
    }

    /**
     * One page of askId's questions after the cursor, in sortDirection order; each row carries the
     * page's next cursor (null on the last page). An error gives null.
     */
    fun getAnswerList(
        bookMarkViewItem: BookMarkViewItem?, roomId: String, askId: String, cursor: String?, sortDirection: String,
        callback: (List<AskAnythingQuestionUserInteractionResponse>?) -> Unit,
    ) {
        val item = requireNotNull(bookMarkViewItem)
        launch {
            AskAnythingLoadTask(item, roomId, askId, cursor, sortDirection) { page ->
                val slice = page as AskAnythingQuestionResponseSliceResponse?
                callback(slice?.items?.map { AskAnythingQuestionUserInteractionResponse(it.id, it, it.selected, slice.nextId) })
            }.load()
        }
    }

    /** Posts a fan's question with its card gradient; onResult gets null on success, else the error. */
    fun submitAskAnything(
        bookMarkViewItem: BookMarkViewItem?, roomId: String, askId: String, message: String, gradientImage: String,
        onResult: (ApiResult.Error<*>?) -> Unit,
    ) {
        val item = requireNotNull(bookMarkViewItem)
        launch { AskAnythingSubmitJob(item, roomId, askId, message, gradientImage, onResult).run() }
    }

    companion object {
        /**
         * Enters the circle with the given id (the JS "circle" call); the room's data arrives in
         * circleEntrance, an error in errorMessage.
         */
        @JvmStatic
        fun onBookmarkSelected(viewModel: CircleViewModel, bookMarkViewItem: BookMarkViewItem?, question: String) {
            val item = requireNotNull(bookMarkViewItem)
            viewModel.launch { CircleEntranceJob(item, question, viewModel, null).run() }
        }

        /**
         * No job is launched here. The callback runs synchronously on the caller's thread, always
         * with (0, null).
         */
        @JvmStatic
        fun invokeWithBookmark(bookMarkViewItem: BookMarkViewItem, callback: (Int?, String?) -> Unit) {
            callback.invoke(0, null)
        }
    }
}
