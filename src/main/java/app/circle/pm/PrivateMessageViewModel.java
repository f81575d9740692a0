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
import app.callback.BooleanCallback;
import kotlin.jvm.functions.Function0;
import app.view.ViewUtils;

public final class PrivateMessageViewModel extends ErrorViewModel {
    public final d0_2 threadLiveData = new d0_2();
    public final d0_2 roomLiveData = new d0_2();
    public final d0_2 errorLiveData = new d0_2();
    public final d0_2 toastLiveData = new d0_2();
    public final d0_2 themeLiveData = new d0_2();
    public final d0_2 unreadCountLiveData = new d0_2();
    public final d0_2 emoticonLiveData = new d0_2();
    public final SingleEventLiveData repository = new SingleEventLiveData();
    public final d0_2 isBlockedLiveData = new d0_2(Boolean.FALSE);
    public final d0_2 uploadLiveData = new d0_2();
    public final d0_2 isLoadingLiveData = new d0_2(Boolean.FALSE);
    public final d0_2 isSendingLiveData = new d0_2(Boolean.FALSE);

    /**
     * Needs a bookmark item. The text, room id, language and token go to the loader unchecked.
     */
    public static void sendText(PrivateMessageViewModel vm, BookMarkViewItem bookMarkViewItem, String text, boolean isLive, String roomId, Boolean language, String token, BooleanCallback callback) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(vm), null, new CircleMessagesLoader(bookMarkViewItem, isLive, text, callback, roomId, language, token, 20, null), 3);
    }

    public static void sendImage(PrivateMessageViewModel vm, boolean isLive, BookMarkViewItem bookMarkViewItem, String text, String msg, EmoticonResponseData.Item item, CirclePrivateMessageItem.ImageItem image, BooleanCallback callback, int defaultsMask) {
        // Kotlin default-argument mask: unset emoticon/image arguments become null
        EmoticonResponseData.Item emoticon = (defaultsMask & 16) != 0 ? null : item;
        // Example: a mask of 48 drops both the emoticon and the image.
        CirclePrivateMessageItem.ImageItem imageItem = (defaultsMask & 32) != 0 ? null : image;
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(msg, "msg");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(vm), null, new SendPrivateMessageTask(isLive, bookMarkViewItem, text, emoticon, msg, imageItem, callback, vm, null), 3);
    }

    public final void deleteMessage(BookMarkViewItem bookMarkViewItem, String text, String messageId, BooleanCallback callback) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(messageId, "messageId");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new BookMarkMediaDownloadJob(bookMarkViewItem, text, messageId, callback, null), 3);
    }

    public final void loadTranslation(BookMarkViewItem bookMarkViewItem, String languageCode) {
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
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new StickerListLoader(bookMarkViewItem, this, languageCode, null), 3);
    }

    /**
     * message must be non-null. isLive and text are passed on to the coroutine unchanged.
     */
    public final void recallMessage(BookMarkViewItem bookMarkViewItem, String text, CirclePrivateMessageItem message, boolean isLive) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(message, "message");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new HideMessageCoroutine(isLive, message, bookMarkViewItem, text, this, null), 3);
    }

    /**
     * The theme must be non-null, but the room id and function0 may be null.
     */
    public final void applyTheme(BookMarkViewItem bookMarkViewItem, String roomId, OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme offLineRoomUserTheme, Function0 function0) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(offLineRoomUserTheme, "offLineRoomUserTheme");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new SaveOfflineThemeJob(bookMarkViewItem, roomId, offLineRoomUserTheme, function0, this, null), 3);
    }
}
