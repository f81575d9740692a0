package app.home;

import app.circle.live.SingleEventLiveData;
import app.coroutines.CoroutineLauncher;
import app.database.BookMarkRepository;
import app.callback.BooleanCallback;
import app.view.ViewUtils;
import app.ui.ErrorViewModel;
import app.util.AppUtils;

import com.elrivan.bstage.browser.database.BrowserDatabase;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;

public final class BookMarkViewModel extends ErrorViewModel {
    public final SingleEventLiveData uiEvents = new SingleEventLiveData();
    public final androidx.lifecycle.d0_2 bookMarkList = new androidx.lifecycle.d0_2();
    public final androidx.lifecycle.d0_2 errorMessage = new androidx.lifecycle.d0_2();
    public final androidx.lifecycle.d0_2 toastMessage = new androidx.lifecycle.d0_2();
    public final androidx.lifecycle.d0_2 loadingState = new androidx.lifecycle.d0_2();
    public final BookMarkRepository bookMarkDao;

    public BookMarkViewModel() {
        BrowserDatabase t = BrowserDatabase.Companion.getInstance();
        // bookMarkDao is null when no database instance is available, so users of it must check.
        this.bookMarkDao = t != null ? t.bookMarkDao() : null;
    }

    /**
     * Bits of i reset the optional arguments: 4 clears str2, 8 str3, 16 str4, 32 str5, 64 sets z
     * false, 128 clears str6. For example, 252 sets all six bits, keeping only the item and str.
     */
    public static void openBookMark(BookMarkViewModel bookMarkViewModel, BookMarkViewItem bookMarkViewItem, String str, String str2, String str3, String str4, String str5, boolean z, String str6, int i) {
        String str7 = (i & 4) != 0 ? null : str2;
        String str8 = (i & 8) != 0 ? null : str3;
        String str9 = (i & 16) != 0 ? null : str4;
        String str10 = (i & 32) != 0 ? null : str5;
        boolean z2 = (i & 64) != 0 ? false : z;
        String str11 = (i & 128) != 0 ? null : str6;
        bookMarkViewModel.getClass();
        // item must not be null; the remaining strings may be.
        com.google.gson.internal.a_2.n(bookMarkViewItem, "item");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(bookMarkViewModel), null, new BookMarkOpener(bookMarkViewItem, str, str7, str8, str9, str10, bookMarkViewModel, z2, str11, null), 3);
    }

    public final void loadBookMarks() {
        AppUtils.logError("getBookMarkData", "bookmark");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new SearchResultLoader(this, null), 3);
    }

    public final void refresh() {
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new HomeTutorialLoader(this, null), 3);
    }

    /**
     * originalUrl must not be null; onSuccess is passed on as given.
     */
    public final void requestUrlInfo(String originalUrl, BooleanCallback onSuccess) {
        com.google.gson.internal.a_2.n(originalUrl, "originalUrl");
        CoroutineLauncher.launch(ViewUtils.viewModelScope(this), null, new StageInfoLoader(originalUrl, onSuccess, null), 3);
    }
}
