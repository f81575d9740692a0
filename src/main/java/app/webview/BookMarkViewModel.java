/*
 * Bookmark view model that takes its two DAOs from the browser database once at construction, then
 * turns each public operation into a coroutine launched on its own scope through
 * CoroutineLauncher. Every method returns at once. The work runs later in helper objects
 * (LoadStageInfo, BookMarkRefresher, DomainSaveCoroutine, StageOpenHandler, and two coroutine
 * functions), and each of them is handed this instance. Callers therefore cannot assume any
 * database change has happened when a method returns.
 */
package app.webview;

import com.elrivan.bstage.browser.database.BrowserDatabase;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem;
import com.google.gson.internal.a_2;

import app.coroutines.CoroutineLauncher;
import app.database.BookMarkRepository;
import app.database.StageInfoDao;
import app.view.ViewUtils;
import app.ui.ErrorViewModel;
import app.util.AppUtils;
import androidx.lifecycle.d0_2;

public final class BookMarkViewModel extends ErrorViewModel {
    /**
     * Null when BrowserDatabase.Companion.getDatabase() returned null at construction; final, so
     * it stays null for this instance.
     */
    public final BookMarkRepository bookMarkDao;
    public final d0_2 bookMarkLiveData;
    public final d0_2 folderLiveData;
    public String folderName;
    /**
     * Boxed, so besides true and false it can be null, which it is until something assigns it.
     */
    public Boolean isChecked;
    public boolean isEditMode;
    public final d0_2 loadingLiveData;
    public final d0_2 resultLiveData;
    /** True once the logged-out bookmark's row is deleted. */
    public final d0_2 refreshState = new d0_2();
    public final d0_2 stageInfoLiveData;
    /**
     * Read from a second getDatabase() call and also null when that call returned null.
     */
    public final StageInfoDao stageInfoDao;

    public BookMarkViewModel() {
        BrowserDatabase browserDatabase = BrowserDatabase.Companion.getDatabase();
        BookMarkRepository bookMarkRepository = browserDatabase != null ? browserDatabase.bookMarkDao() : null;
        BookMarkRepository bookMarkRepository2 = bookMarkRepository;
        this.bookMarkDao = bookMarkRepository2;
        BrowserDatabase browserDatabase2 = BrowserDatabase.Companion.getDatabase();
        this.stageInfoDao = browserDatabase2 != null ? browserDatabase2.stageInfoDao() : null;
        this.bookMarkLiveData = new d0_2();
        this.stageInfoLiveData = new d0_2();
        this.folderLiveData = new d0_2();
        this.loadingLiveData = new d0_2();
        this.resultLiveData = new d0_2();
    }

    /**
     * The callback is handed to LoadStageInfo together with this instance rather than invoked
     * here, so it cannot have run when addFolder returns.
     */
    public final void addFolder(String str, kotlin.jvm.functions.Function1<? super StageInfoViewItem, kotlin.Unit> callback) {
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, new LoadStageInfo(str, callback, this), 3);
    }

    /**
     * Logs the URL, then queues a BookMarkRefresher. Its argument order differs from this
     * method's: str6 comes first, then this instance, then str through str5 and z.
     */
    public final void insertBookMark(String str, String str2, String str3, String str4, String str5, String str6, boolean z) {
        a_2.n(str2, "url");
        AppUtils.logError("inserBookMark", "bookmark");
        AppUtils.logError("url = " + str2, "bookmark");
        BookMarkRefresher refresher = new BookMarkRefresher(str6, this, str, str2, str3, str4, str5, z);
        // The launched block ignores its scope argument and only forwards the continuation to
        // refresher.refresh.
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, (scope, c) -> refresher.refresh(c), 3);
    }

    public final void updateBookMarkTitle(String str, boolean z) {
        // An empty title returns before any coroutine starts, so "" launches nothing while "a"
        // launches DomainSaveCoroutine. A null str throws NullPointerException at length().
        if (str.length() == 0) {
            return;
        }
        DomainSaveCoroutine saver = new DomainSaveCoroutine(this, str, z);
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, (scope, c) -> saver.run(c), 3);
    }

    public final void syncBookMark(BookMarkViewItem bookMarkViewItem, StageInfoViewItem stageInfoViewItem) {
        a_2.n(stageInfoViewItem, "stageInfoViewItem");
        // StageOpenHandler is started only when the a_2.c check on image URL and thumbnail, or the
        // one on name and title, is false. When both checks pass, nothing is launched.
        if (!a_2.c(bookMarkViewItem.getImgUrl(), stageInfoViewItem.getThumbnail()) || !a_2.c(bookMarkViewItem.getName(), stageInfoViewItem.getTitle())) {
            StageOpenHandler updater = new StageOpenHandler(bookMarkViewItem, this, stageInfoViewItem);
            CoroutineLauncher.launch(ViewUtils.getScope(this), null, (scope, c) -> updater.run(c), 3);
        }
    }

    /** Tells the stage's push service that this device logged out (logout from the page). */
    public final void disconnectRequest(BookMarkViewItem item, String accessToken) {
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, (scope, c) -> DisconnectRequestCoroutineKt.disconnectRequest(item, accessToken, c), 3);
    }

    /** Deletes the logged-out bookmark's row, then posts refreshState and refreshes the lists. */
    public final void deleteSearchRow(int bookMarkId) {
        CoroutineLauncher.launch(ViewUtils.getScope(this), null, (scope, c) -> SearchRefreshCoroutineKt.searchRefresh(this, bookMarkId, c), 3);
    }
}
