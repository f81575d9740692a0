/*
 * View model for the home screen. Each public action launches one coroutine in the view model's
 * scope through CoroutineLauncher, always with null and 3 as the fixed arguments, and hands the
 * work to a loader or job that receives this view model. Results are meant to reach the UI through
 * the LiveData fields, which the shown code only declares. The bookmark DAO comes from the
 * BrowserDatabase singleton at construction time and may be null.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import app.circle.live.SingleEventLiveData;
import app.coroutines.CoroutineLauncher;
import app.database.BookMarkRepository;
import app.view.ViewUtils;
import app.ui.ErrorViewModel;
import app.util.AppUtils;

import com.elrivan.bstage.browser.database.BrowserDatabase;
import com.elrivan.bstage.browser.network.data.HomeTutorialResponseData;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem;

import kotlin.jvm.functions.Function1;

public final class BookMarkViewModel extends ErrorViewModel {
    public final SingleEventLiveData uiEvents = new SingleEventLiveData();
    public final MutableLiveData bookMarkList = new MutableLiveData();
    public final MutableLiveData errorMessage = new MutableLiveData();
    public final MutableLiveData toastMessage = new MutableLiveData();
    /**
     * Typed to HomeTutorialResponseData.
     */
    public final MutableLiveData<HomeTutorialResponseData> loadingState = new MutableLiveData<>();
    public final BookMarkRepository bookMarkDao;

    public BookMarkViewModel() {
        BrowserDatabase t = BrowserDatabase.Companion.getInstance();
        // Stays null when BrowserDatabase has no instance yet, so code that reads bookMarkDao has
        // to handle null.
        this.bookMarkDao = t != null ? t.bookMarkDao() : null;
    }

    /**
     * The mask i sets default values for the optional arguments: bit 4 nulls eventType, 8 nulls
     * pushId, 16 nulls circleId, 32 nulls roomId, 64 forces isIntent false and 128 nulls
     * intentUrl. For example, 252 = 4+8+16+32+64+128 defaults all six, 192 defaults only the last
     * two, and 0 keeps every argument. No bit covers the item or url, so those are always passed
     * through.
     */
    public static void openBookMark(BookMarkViewModel bookMarkViewModel, BookMarkViewItem bookMarkViewItem, String str, String str2, String str3, String str4, String str5, boolean z, String str6, int i) {
        String str7 = (i & 4) != 0 ? null : str2;
        String str8 = (i & 8) != 0 ? null : str3;
        String str9 = (i & 16) != 0 ? null : str4;
        String str10 = (i & 32) != 0 ? null : str5;
        boolean z2 = (i & 64) != 0 ? false : z;
        String str11 = (i & 128) != 0 ? null : str6;
        bookMarkViewModel.getClass();
        com.google.gson.internal.a_2.n(bookMarkViewItem, "item");
        // The opener carries every resolved argument plus this view model, and runs later inside
        // the launched coroutine.
        BookMarkOpener opener = new BookMarkOpener(bookMarkViewItem, str, str7, str8, str9, str10, bookMarkViewModel, z2, str11);
        CoroutineLauncher.launch(ViewUtils.viewModelScope(bookMarkViewModel), null, (scope, c) -> opener.run(c), 3);
    }

    /** Opens the bookmark's stage (url, when given, is the page to show); see openBookMark. */
    public final void addBookMark(BookMarkViewItem item, String url) {
        openBookMark(this, item, url, null, null, null, null, false, null, 252);
    }

    public final void addBookMark(BookMarkViewItem item, String url, String eventType, String pushId, String circleId, String roomId) {
        // Mask 192 keeps the four event fields and defaults isIntent to false and intentUrl to
        // null.
        openBookMark(this, item, url, eventType, pushId, circleId, roomId, false, null, 192);
    }

    public final void addBookMark(BookMarkViewItem item, String url, String eventType, String pushId, String circleId, String roomId, boolean isIntent, String intentUrl) {
        openBookMark(this, item, url, eventType, pushId, circleId, roomId, isIntent, intentUrl, 0);
    }

    public final void loadBookMarks() {
        AppUtils.logError("getBookMarkData", "bookmark");
        // The bookmark list is loaded by loadSearchResults with this view model.
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, (scope, c) -> SearchResultLoaderKt.loadSearchResults(this, c), 3);
    }

    /** Fetches the app config, then the home sections it names. */
    public final void refresh() {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, (scope, c) -> FetchConfigAndStoreUrlsKt.fetchConfigAndStoreUrls(this, c), 3);
    }

    public final void getHomeTutorial() {
        // A new HomeTutorialLoader is made for each call, so repeated calls run separate loads
        // that don't share state.
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, (scope, c) -> new HomeTutorialLoader(this).load(c), 3);
    }

    /** After a long time in the background the tutorial is fetched again (AppLifecycleTracker). */
    public final void showTutorialPopup() {
        getHomeTutorial();
    }

    public final void checkAppVersion() {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, (scope, c) -> CheckAppVersionKt.checkAppVersion(this, c), 3);
    }

    /** Deletes the stored bookmark with this id, then reloads the list. */
    public final void removePendingList(int id) {
        // The cleanup object is built before launch and captured by the lambda, so the id is fixed
        // when this is called.
        PendingCleanup cleanup = new PendingCleanup(this, id);
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, (scope, c) -> cleanup.run(c), 3);
    }

    public final void refreshToken(BookMarkViewItem item, boolean newTab) {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, (scope, c) -> RefreshTokenJobKt.refreshTokenJob(item, this, newTab, c), 3);
    }

    /**
     * originalUrl must not be null; onSuccess gets the stage at its origin, or null.
     */
    public final void requestUrlInfo(String originalUrl, Function1<? super StageInfoViewItem, ?> onSuccess) {
        com.google.gson.internal.a_2.n(originalUrl, "originalUrl");
        // Whatever the loader produces is handed to onSuccess from inside the coroutine.
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, (scope, c) -> StageInfoLoaderKt.loadStageInfo(originalUrl, onSuccess, c), 3);
    }

    public final void loadUrl(String url, Function1<? super StageInfoViewItem, ?> onSuccess) {
        // Same as requestUrlInfo, so url must not be null either.
        requestUrlInfo(url, onSuccess);
    }
}
