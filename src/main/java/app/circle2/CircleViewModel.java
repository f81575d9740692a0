/*
 * Holds the LiveData state of the circle chat screen and starts the background jobs behind it.
 * Most operation methods pass their arguments to a job object, which CoroutineLauncher.launch
 * starts on the scope ViewUtils.getScope returns for this view model. The job reports through the
 * Function callback it was given, or through the LiveData fields here that screens and
 * CircleActivityObserver watch. Several fields are reachable under more than one name, so
 * observers of every alias see the same object. startTranslation is the only method that looks at
 * isRequesting before launching.
 */
package app.circle2;

import app.circle.live.StateLiveData;
import app.circle.live.NonNullLiveData;
import app.circle.live.SingleEventLiveData;
import app.circle.pm.DownloadResultCallback;
import app.coroutines.CoroutineLauncher;
import app.database.BookMarkRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import app.textsearch.StringUtils;
import app.ui.ErrorViewModel;
import app.util.PrefKeys;
import app.view.ViewUtils;
import com.elrivan.bstage.browser.database.BrowserDatabase;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.google.gson.internal.a_2;
import com.sendbird.android.message.BaseMessage;

import java.io.File;
import java.io.Serializable;

public final class CircleViewModel extends ErrorViewModel {
    /**
     * Some of these objects are also handed out under other names further down: roomState,
     * memberList, messageList, errorState, sessionState, uploadState and muteState.
     */
    public final StateLiveData roomInfoResult;
    public final StateLiveData roomState;
    public final StateLiveData messageList;
    public final StateLiveData memberList;
    public final StateLiveData roomInfo;
    public final StateLiveData bookmarkState;
    public final StateLiveData uploadState;
    public final StateLiveData isNotificationMsg;

    /**
     * This field is null when BrowserDatabase.Companion.getInstance() returns null during
     * construction, so code reading bookmarkDao has to handle a missing repository.
     */
    public final BookMarkRepository bookmarkDao;

    public final StateLiveData isCancelMsg;
    public final StateLiveData isLeaveMsg;
    public final StateLiveData circleInfo;
    public final StateLiveData joinState;
    public final StateLiveData sessionState;
    public final StateLiveData leaveState;
    public final StateLiveData muteState;

    public final SingleEventLiveData translationState;

    public final StateLiveData errorState;

    /**
     * isRunning is the only NonNullLiveData here. It is the object behind getEmoticonPanelOpen,
     * getIsPanelOpen and getKeyboardVisible, so those three always share one value.
     */
    public final NonNullLiveData isRunning;

    /**
     * isRequesting is the re-entry guard of startTranslation, and it is also what getIsLoading,
     * getIsUploading and getImageUploaded return.
     */
    public final StateLiveData isRequesting;

    public final SingleEventLiveData errorEvent;

    /** roomState and memberList under the names the screens clear them by once handled; threadLiveData is its own. */
    public final StateLiveData circleBaseEvent, authRefreshEvent, emoticonLiveData, threadLiveData;

    public CircleViewModel() {
        new StateLiveData();
        new StateLiveData();
        roomInfoResult = new StateLiveData();
        roomState = new StateLiveData();
        messageList = new StateLiveData();
        memberList = new StateLiveData();
        roomInfo = new StateLiveData();
        bookmarkState = new StateLiveData();
        new StateLiveData();
        new StateLiveData();
        uploadState = new StateLiveData();
        new StateLiveData();
        isNotificationMsg = new StateLiveData();

        // The database is looked up once, inside the constructor. Because bookmarkDao is final, a
        // view model built while getInstance returns null keeps a null repository for its whole
        // life.
        BrowserDatabase browserDatabase = BrowserDatabase.Companion.getInstance();
        if (browserDatabase == null) {
            bookmarkDao = null;
        } else {
            bookmarkDao = browserDatabase.bookMarkRepository();
        }

        isCancelMsg = new StateLiveData();
        isLeaveMsg = new StateLiveData();
        circleInfo = new StateLiveData();
        joinState = new StateLiveData();
        sessionState = new StateLiveData();
        leaveState = new StateLiveData();
        muteState = new StateLiveData();
        translationState = new SingleEventLiveData();
        errorState = new StateLiveData();

        // isRunning and isRequesting share the same initial value
        Boolean initial = Boolean.FALSE;
        isRunning = new NonNullLiveData(initial);
        isRequesting = new StateLiveData(initial);
        errorEvent = new SingleEventLiveData();
        // These assignments must come after the roomState and memberList assignments, because
        // reading those blank final fields any earlier would not compile.
        circleBaseEvent = roomState;
        authRefreshEvent = emoticonLiveData = memberList;
        threadLiveData = new StateLiveData();
    }

    /**
     * viewModel.getClass() matters only for its dereference: a null viewModel throws
     * NullPointerException before any CircleEntranceJob is launched.
     */
    public static void onBookmarkSelected(CircleViewModel viewModel, BookMarkViewItem bookMarkViewItem, String question) {
        viewModel.getClass();
        a_2.n(bookMarkViewItem, "bookMarkViewItem");

        CoroutineLauncher.launch(ViewUtils.getScope(viewModel), null, new CircleEntranceJob(bookMarkViewItem, question, viewModel, null, null), 3);
    }

    /**
     * The bookmark is not used beyond the a_2.n call. The callback runs at once, on the caller's
     * thread, with 0 and null, so fetchCircleInfo's handler runs synchronously.
     */
    public static void invokeWithBookmark(BookMarkViewItem bookMarkViewItem, Function2 callback) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        callback.invoke(0, null);
    }

    public static void sendMessage$default(
            CircleViewModel viewModel,
            BookMarkViewItem bookMarkViewItem,
            String circleId,
            String message,
            String quote,
            BaseMessage baseMessage,
            boolean questionId,
            String extra,
            boolean askId,
            int questionIdx
    ) {
        // The last argument is a bit mask of omitted arguments. Bit 0x8 replaces quote with null,
        // 0x10 replaces baseMessage with null, 0x20 sets questionId to false and 0x40 replaces
        // extra with null. For example, 0x18 (24) drops quote and baseMessage but keeps questionId
        // and extra. No lower bit is read, so circleId, message and askId are used as given.
        quote = (questionIdx & 8) != 0 ? null : quote;
        baseMessage = (questionIdx & 0x10) != 0 ? null : baseMessage;
        questionId = (questionIdx & 0x20) != 0 ? false : questionId;
        extra = (questionIdx & 0x40) != 0 ? null : extra;

        viewModel.getClass();
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(circleId, "circleId");
        a_2.n(message, "message");

        // CircleChatSendCoroutine takes questionId right after circleId and askId after the view
        // model, so its argument order is not this method's order.
        CoroutineLauncher.launch(ViewUtils.getScope(viewModel), null, new CircleChatSendCoroutine(
                bookMarkViewItem,
                circleId,
                questionId,
                message,
                quote,
                baseMessage,
                extra,
                viewModel,
                askId,
                null
        ), 3);
    }

    /**
     * Only bookMarkViewItem, roomId and message go through a_2.n. text, answerId and extra reach
     * AskAnswerLambda as given, followed by the callback.
     */
    public final void sendTextMessage(
            BookMarkViewItem bookMarkViewItem,
            String roomId,
            String text,
            String answerId,
            String message,
            String extra,
            Function1 callback
    ) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(roomId, "roomId");
        a_2.n(message, "message");

        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new AskAnswerLambda(
                bookMarkViewItem,
                roomId,
                text,
                answerId,
                message,
                extra,
                callback,
                null
        ), 3);
    }

    /**
     * Unlike most launch methods here, no argument goes through a_2.n. ImageUploadCoroutine takes
     * the callback and this view model first, then the rest in its own order.
     */
    public final void uploadFile(
            BookMarkViewItem bookMarkViewItem,
            String roomId,
            String fileName,
            String filePath,
            String contentType,
            File file,
            int width,
            int height,
            boolean sticker,
            boolean emoticon,
            Function1 callback
    ) {

        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new ImageUploadCoroutine(
                callback,
                this,
                contentType,
                fileName,
                width,
                height,
                file,
                bookMarkViewItem,
                sticker,
                emoticon,
                roomId,
                filePath,
                null
        ), 3);
    }

    /**
     * Returns true only for content types that start with "audio/" or "video/". For example,
     * "video/mp4" gives true and "image/png" gives false.
     */
    public final boolean isMediaType(String contentType) {
        a_2.n(contentType, "contentType");
        String appName = PrefKeys.appName;
        if (!StringUtils.startsWith(contentType, "audio/", false) && !StringUtils.startsWith(contentType, "video/", false)) {
            return false;
        }

        return true;
    }

    /**
     * No argument is checked before the launch. uploadedFile goes to UploadedFileChecker second,
     * right after this view model, and internalKey goes near the end.
     */
    public final void sendMediaFile(
            final BookMarkViewItem bookMarkViewItem,
            final String workingRoomId,
            final File file,
            final int width,
            final int height,
            final boolean sendMessage,
            final boolean emoticon,
            final int internalKey,
            final String uploadedFile
    ) {

        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new UploadedFileChecker(
                this,
                uploadedFile,
                bookMarkViewItem,
                emoticon,
                workingRoomId,
                width,
                height,
                file,
                sendMessage,
                internalKey,
                null
        ), 3);
    }

    public final void connectRoom(final BookMarkViewItem bookMarkViewItem, final String roomId, final String sessionToken) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(roomId, "roomId");
        a_2.n(sessionToken, "sessionToken");

        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new CircleCallbackRequest(
                this,
                bookMarkViewItem,
                roomId,
                sessionToken,
                null
        ), 3);
    }

    /**
     * ChangeCircleModeTask receives refreshToken before userIds, the reverse of this method's
     * order. It is not given this view model, only the callback.
     */
    public final void updateRoom(
            BookMarkViewItem bookMarkViewItem,
            String roomId,
            String circleMode,
            String sessionToken,
            String circleTheme,
            Boolean showPersonCount,
            String generalUserId,
            String circleUserId,
            String[] userIds,
            String refreshToken,
            Function1 callback
    ) {

        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(roomId, "roomId");
        a_2.n(sessionToken, "sessionToken");

        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new ChangeCircleModeTask(
                bookMarkViewItem,
                roomId,
                circleMode,
                sessionToken,
                circleTheme,
                showPersonCount,
                generalUserId,
                circleUserId,
                refreshToken,
                userIds,
                callback,
                null
        ), 3);
    }

    /**
     * theme is the only string passed to a_2.n. circleRoomId, the other strings and userIds reach
     * CreateRoomRequest as given, together with this view model and the callback.
     */
    public final void updateRoomTheme(
            BookMarkViewItem bookMarkViewItem,
            String circleRoomId,
            String circleSessionId,
            String theme,
            boolean showPersonCount,
            String refreshToken,
            String sessionCloseMode,
            String sessionCloseDate,
            String[] userIds,
            String liveStatus,
            Function1 callback
    ) {

        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(theme, "theme");

        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new CreateRoomRequest(
                bookMarkViewItem,
                circleRoomId,
                circleSessionId,
                sessionCloseDate,
                refreshToken,
                sessionCloseMode,
                theme,
                showPersonCount,
                liveStatus,
                userIds,
                this,
                callback,
                null
        ), 3);
    }

    public final void deleteMessage(
            BookMarkViewItem bookMarkViewItem,
            String id,
            Function1 callback
    ) {

        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(id, "id");

        // The callback is the last argument to CircleFinishCoroutine and comes after a null.
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new CircleFinishCoroutine(this, bookMarkViewItem, id, null, callback), 3);
    }

    public final void joinCircle(BookMarkViewItem bookMarkViewItem, String circleId, String sessionToken) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(circleId, "circleId");
        a_2.n(sessionToken, "sessionToken");

        // LeaveRoomSuspend is given neither this view model nor a callback.
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new LeaveRoomSuspend(
                bookMarkViewItem,
                circleId,
                sessionToken,
                null
        ), 3);
    }

    /**
     * CircleActivityObserver calls this when a CircleBaseResponseData arrives.
     * FetchRoomInfoCoroutine gets this view model together with the bookmark and the room id.
     */
    public final void refreshRoom(BookMarkViewItem bookMarkViewItem, String roomId) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(roomId, "roomId");

        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new FetchRoomInfoCoroutine(this, bookMarkViewItem, roomId, null), 3);
    }

    public final void loadMessages(
            BookMarkViewItem bookMarkViewItem,
            String roomId,
            Function1 callback
    ) {

        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(roomId, "roomId");

        // CreateAskAnythingCoroutine is given the callback but not this view model; markRead below
        // has the same shape with AskAnythingLatestLoader.
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new CreateAskAnythingCoroutine(
                bookMarkViewItem,
                roomId,
                callback,
                null
        ), 3);
    }

    public final void markRead(BookMarkViewItem bookMarkViewItem, String roomId, Function1 callback) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(roomId, "roomId");

        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new AskAnythingLatestLoader(bookMarkViewItem, roomId, callback, null), 3);
    }

    public final void muteRoom(
            BookMarkViewItem bookMarkViewItem,
            String roomId,
            String generalUserId,
            Function1 callback
    ) {
        // generalUserId and the callback are the two arguments not passed to a_2.n before
        // FetchQuestionCounts is launched.
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(roomId, "roomId");

        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new FetchQuestionCounts(
                bookMarkViewItem,
                roomId,
                generalUserId,
                callback,
                null
        ), 3);
    }

    public final void leaveRoom(BookMarkViewItem item, String circleId, Function1 callback) {
        // Only circleId goes through a_2.n. item reaches CircleRoomRequestCoroutine as given, and
        // the callback comes last, after a null.
        a_2.n(circleId, "circleId");

        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new CircleRoomRequestCoroutine(this, item, circleId, null, callback), 3);
    }

    public final void fetchCircleInfo(BookMarkViewItem bookMarkViewItem, Function3 fileCallback) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");

        // This runs synchronously. invokeWithBookmark calls the new BookMarkRequestHandler
        // straight away with 0 and null, so whatever that handler does with fileCallback happens
        // before this method returns.
        invokeWithBookmark(bookMarkViewItem, new BookMarkRequestHandler(this, bookMarkViewItem, fileCallback));
    }

    public final void uploadImageFile(BookMarkViewItem bookMarkViewItem, String roomId, long fileSize, String contentMd5, String fileName, File file, int width, int height, boolean sendMessage, Function3 callback) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(contentMd5, "contentMd5");
        a_2.n(fileName, "fileName");
        a_2.n(file, "file");

        // roomId is the one object argument not passed to a_2.n. fileSize, width, height and
        // sendMessage go to ImageUploadLambda with the rest, and the callback is a Function3.
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new ImageUploadLambda(
                roomId,
                file,
                contentMd5,
                fileName,
                fileSize,
                bookMarkViewItem,
                callback,
                this,
                width,
                height,
                sendMessage,
                null
        ), 3);
    }

    public final void loadBanner(BookMarkViewItem item, String sessionToken, Function1 callback) {
        // Nothing is checked here. item, sessionToken and callback go straight to
        // LoadCirclesCoroutine, which gets no view model.
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new LoadCirclesCoroutine(item, sessionToken, callback, null), 3);
    }

    public final void sendSticker(BookMarkViewItem bookMarkViewItem, String stickerItemId, Function1 callback) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(stickerItemId, "stickerItemId");

        // StickerAvailabilityChecker gets this view model, the bookmark and stickerItemId, and the
        // callback comes last, after a null.
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new StickerAvailabilityChecker(this, bookMarkViewItem, stickerItemId, null, callback), 3);
    }

    public final void startTranslation(BookMarkViewItem bookMarkViewItem, String languageCode) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(languageCode, "languageCode");

        // Skip while a request is already in flight
        StateLiveData isRequesting = this.isRequesting;
        if (a_2.c(isRequesting.getValue(), Boolean.TRUE)) {
            return;
        }

        isRequesting.h(Boolean.TRUE);

        // The launched job is a StickerListLoadTask that receives languageCode and this view
        // model.
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new StickerListLoadTask(this, bookMarkViewItem, languageCode, null), 3);
    }

    public final void uploadFileSession(
            BookMarkViewItem bookMarkViewItem,
            String roomId,
            long fileSize,
            String contentMd5,
            String fileName,
            File file,
            int width,
            int height,
            DownloadResultCallback downloadCallback
    ) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(contentMd5, "contentMd5");
        a_2.n(fileName, "fileName");
        a_2.n(file, "file");

        // This mirrors uploadImageFile, but it launches UploadOfflineRoomVideo and always passes
        // false as that job's tenth argument. It takes a DownloadResultCallback in place of a
        // Function3, and roomId again goes unchecked.
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new UploadOfflineRoomVideo(
                roomId,
                contentMd5,
                fileName,
                fileSize,
                bookMarkViewItem,
                this,
                file,
                width,
                height,
                false,
                downloadCallback,
                null
        ), 3);
    }

    public final void refreshMessages(BookMarkViewItem bookMarkViewItem) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");

        // There is no callback parameter. RefreshAuthTokenSuspendLambda gets only the bookmark and
        // this view model.
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new RefreshAuthTokenSuspendLambda(bookMarkViewItem, this, null), 3);
    }

    /** Creates a live room: updateRoomTheme with the arguments in the order the room screen passes them. */
    public final void createRoom(BookMarkViewItem bookMarkViewItem, String theme, String mode, String sessionToken, boolean showPersonCount, String title, String platformType, String liveEventId, String[] userIds, String orientationType, Function1 callback) {
        // Arguments are passed by position. theme, showPersonCount and userIds keep their names,
        // but title lands in circleRoomId, mode in circleSessionId, liveEventId in refreshToken,
        // sessionToken in sessionCloseMode, platformType in sessionCloseDate and orientationType
        // in liveStatus. Reordering either signature changes which values CreateRoomRequest
        // receives.
        updateRoomTheme(bookMarkViewItem, title, mode, theme, showPersonCount, liveEventId, sessionToken, platformType, userIds, orientationType, callback);
    }

    /** Hands the callback whether there is a bookmark to keep. */
    public final void updateBookmark(BookMarkViewItem bookMarkViewItem, Function1 callback) {
        callback.invoke(bookMarkViewItem != null);
    }

    // Second names of the fields above, as the room's jobs and screens call them.
    public final StateLiveData getCircleEntrance() { return roomState; }
    public final StateLiveData getRoomInfoResult() { return roomInfoResult; }
    public final StateLiveData getAuthRefreshResult() { return memberList; }
    public final StateLiveData getLoginState() { return errorState; }
    public final StateLiveData getCircleItemsResult() { return messageList; }
    public final StateLiveData getHistoryItems() { return sessionState; }
    public final StateLiveData getStickerState() { return uploadState; }
    /**
     * getBannerState and getDismissEvent return the same muteState object, so an observer of
     * either name sees the same values.
     */
    public final StateLiveData getBannerState() { return muteState; }
    public final StateLiveData getDismissEvent() { return muteState; }
    public final StateLiveData getIsLoading() { return isRequesting; }
    public final StateLiveData getIsUploading() { return isRequesting; }
    public final StateLiveData getImageUploaded() { return isRequesting; }
    public final NonNullLiveData getEmoticonPanelOpen() { return isRunning; }
    public final NonNullLiveData getIsPanelOpen() { return isRunning; }
    public final NonNullLiveData getKeyboardVisible() { return isRunning; }
    public final SingleEventLiveData getChatState() { return errorEvent; }
    public final SingleEventLiveData getEvent() { return translationState; }
    /**
     * errors is not declared in this class, so it is inherited from ErrorViewModel.
     */
    public final androidx.lifecycle.MutableLiveData<app.ui.CircleErrorCode> getErrorLiveData() { return errors; }
}
