package app.circle.pm;

import androidx.lifecycle.d0_2;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.network.data.EmoticonResponseData;
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.google.gson.internal.a_2;

import app.circle.live.SingleEventLiveData;
import app.ui.ErrorViewModel;
import app.coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.view.ViewUtils;

public final class PrivateMessageViewModel extends ErrorViewModel {
    public final d0_2 threadLiveData = new d0_2();
    /** The sticker list of the stage, for the emoticon panel. */
    public final d0_2 stickerList = new d0_2();
    /** A page of the room's messages as (response, pivot id): older pages, or the first. */
    public final d0_2 messageList = new d0_2();
    /** A page of newer messages as (response, pivot id). */
    public final d0_2 newerMessageList = new d0_2();
    /** A thread's status notice (CircleNoticeType). */
    public final d0_2 statusLiveData = new d0_2();
    public final d0_2 roomLiveData = new d0_2();
    public final d0_2 errorLiveData = new d0_2();
    public final d0_2 toastLiveData = new d0_2();
    public final d0_2 themeLiveData = new d0_2();
    public final d0_2 unreadCountLiveData = new d0_2();
    public final d0_2 emoticonLiveData = new d0_2();
    public final SingleEventLiveData repository = new SingleEventLiveData();
    /** True while a message is being sent. */
    public final d0_2 isSending = new d0_2(Boolean.FALSE);
    /** True when the send button is shown: there is text or a send is in progress. */
    public final d0_2 sendEnabled = new d0_2(Boolean.FALSE);
    public final d0_2 uploadLiveData = new d0_2();
    /** True while the sticker sets load (the sticker progress shows). */
    public final d0_2 isLoadingLiveData = new d0_2(Boolean.FALSE);

    /**
     * Needs a bookmark item. The text, room id, language and token go to the loader unchecked.
     */
    public static void sendText(PrivateMessageViewModel vm, BookMarkViewItem bookMarkViewItem, String text, boolean isLive, String roomId, Boolean language, String token, Function1 callback) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(vm), null, new CircleMessagesLoader(bookMarkViewItem, isLive, text, callback, roomId, language, token, 20), 3);
    }

    public static void sendImage(PrivateMessageViewModel vm, boolean isLive, BookMarkViewItem bookMarkViewItem, String text, String msg, EmoticonResponseData.Item item, CirclePrivateMessageItem.ImageItem image, Function1 callback, int defaultsMask) {
        // Kotlin default-argument mask: unset emoticon/image arguments become null
        EmoticonResponseData.Item emoticon = (defaultsMask & 16) != 0 ? null : item;
        // Example: a mask of 48 drops both the emoticon and the image.
        CirclePrivateMessageItem.ImageItem imageItem = (defaultsMask & 32) != 0 ? null : image;
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(msg, "msg");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(vm), null, new SendPrivateMessageTask(isLive, bookMarkViewItem, text, emoticon, msg, imageItem, callback, vm), 3);
    }

    /** Sends a message: text, an emoticon with or without text, or an uploaded image, audio or video. */
    public final void sendImage(boolean isLive, BookMarkViewItem bookMarkViewItem, String text, String msg, EmoticonResponseData.Item item, CirclePrivateMessageItem.ImageItem image, Function1 callback) {
        sendImage(this, isLive, bookMarkViewItem, text, msg, item, image, callback, 0);
    }

    public final void deleteMessage(BookMarkViewItem bookMarkViewItem, String text, String messageId, Function1 callback) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(messageId, "messageId");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new BookMarkMediaDownloadJob(bookMarkViewItem, text, messageId, callback), 3);
    }

    /** deleteMessage under the name the video page uses: asks for the message's media download URL. */
    public final void downloadMedia(BookMarkViewItem bookMarkViewItem, String text, String messageId, Function1 callback) {
        deleteMessage(bookMarkViewItem, text, messageId, callback);
    }

    /** Loads the stage's sticker sets (in languageCode) once; the list goes to stickerList. */
    public final void loadStickers(BookMarkViewItem bookMarkViewItem, String languageCode) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(languageCode, "languageCode");
        d0_2 isLoadingLiveData = this.isLoadingLiveData;
        // While the flag reads TRUE, further calls are dropped. This method sets the flag but
        // never clears it.
        if (a_2.c(isLoadingLiveData.d(), Boolean.TRUE)) {
            return;
        }
        // The flag is set before launching, so a second call made right away is dropped.
        isLoadingLiveData.h(Boolean.TRUE);
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new StickerListLoader(bookMarkViewItem, this, languageCode), 3);
    }

    /**
     * message must be non-null. isLive and text are passed on to the coroutine unchanged.
     */
    public final void recallMessage(BookMarkViewItem bookMarkViewItem, String text, CirclePrivateMessageItem message, boolean isLive) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(message, "message");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new HideMessageCoroutine(isLive, message, bookMarkViewItem, text, this), 3);
    }

    /**
     * The theme must be non-null, but the room id and function0 may be null.
     */
    public final void applyTheme(BookMarkViewItem bookMarkViewItem, String roomId, OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme offLineRoomUserTheme, Function0 function0) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(offLineRoomUserTheme, "offLineRoomUserTheme");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new SaveOfflineThemeJob(bookMarkViewItem, roomId, offLineRoomUserTheme, function0, this), 3);
    }

    /** Loads the room's preset background images; the callback gets the list (empty on an error). */
    public final void backgroundLoader(BookMarkViewItem bookMarkViewItem, String circleId, Function1 callback) {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, (scope, c) -> BackgroundPresetLoaderKt.loadBackgroundPresets(bookMarkViewItem, circleId, callback, c), 3);
    }

    /** Loads a page of the room's messages; DESC pages go to messageList, ASC pages to newerMessageList. */
    public final void fetchMessages(boolean isStar, BookMarkViewItem bookMarkViewItem, String circleId, String pivotId, String sortDirection, String languageCode) {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new OfflineRoomMessageLoader(isStar, bookMarkViewItem, circleId, this, pivotId, sortDirection, languageCode, null), 3);
    }

    /** Loads the messages newer than pivotId; a callback gets the response instead of newerMessageList. */
    public final void fetchNewerMessages(boolean isStar, BookMarkViewItem bookMarkViewItem, String circleId, String pivotId, Function1 callback, String sortDirection, String languageCode) {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new OfflineRoomMessageLoader(isStar, bookMarkViewItem, circleId, this, pivotId, sortDirection, languageCode, callback), 3);
    }

    /** Asks whether new messages arrived since pivotId; the answer goes to toastLiveData. */
    public final void pollMessages(BookMarkViewItem bookMarkViewItem, String circleId, String pivotId, String languageCode, boolean isStar) {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new PollCircleMessages(isStar, bookMarkViewItem, circleId, this, pivotId, languageCode), 3);
    }

    /** Loads the languages messages can be translated into; the callback gets the response or null. */
    public final void loadRoomInfo(BookMarkViewItem bookMarkViewItem, String circleId, Function1 callback) {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new OfflineTranslateLocalesLoader(bookMarkViewItem, circleId, callback), 3);
    }

    /** Loads a deep-linked message; the callback gets (item, null) or (null, error message). */
    public final void loadDeepLinkRoom(boolean isStar, BookMarkViewItem bookMarkViewItem, String circleId, String roomId, Function2 callback) {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new FetchRoomMessagesContinuation(isStar, bookMarkViewItem, circleId, roomId, callback, this), 3);
    }

    /** Loads the room's state (theme, nickname, subscription days); the callback gets the response. */
    public final void loadRoomState(BookMarkViewItem bookMarkViewItem, String circleId, Function1 callback) {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new OfflineRoomFetchJob(bookMarkViewItem, circleId, callback, this), 3);
    }

    /** Reads the stored tip setting of the key for the stage; the result goes to repository. */
    public final void loadSubscriptionDays(String stageId, String key) {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new LoadResultJob(this, stageId, key), 3);
    }

    /** Loads the media messages around pivotId (see sendText). */
    public final void loadMessagesAround(BookMarkViewItem bookMarkViewItem, String circleId, boolean isStar, String pivotId, Boolean includeInitial, String sortDirection, Function1 callback) {
        sendText(this, bookMarkViewItem, circleId, isStar, pivotId, includeInitial, sortDirection, callback);
    }
}
