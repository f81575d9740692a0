package app.search;

import androidx.lifecycle.MutableLiveData;

import app.database.BookMarkRepository;
import app.database.BookmarkDao;
import com.elrivan.bstage.browser.database.BrowserDatabase.Companion;
import app.ui.ErrorViewModel;

import com.elrivan.bstage.browser.database.BrowserDatabase;

import td.g0_2;

public final class SearchViewModel extends ErrorViewModel {
   public final MutableLiveData searchResults = new MutableLiveData();
   public final MutableLiveData recentSearches = new MutableLiveData();
   public final MutableLiveData suggestions = new MutableLiveData();
   public final BookMarkRepository recentSearchDao;
   public final BookmarkDao bookmarkDao;

   public SearchViewModel() {
      new MutableLiveData();
      Companion companion = BrowserDatabase.Companion;
      BrowserDatabase database = companion.getDatabase();
      // Either DAO stays null when no database is available, so every use must check for null; the
      // database is looked up separately for each.
      this.recentSearchDao = database != null ? database.bookMarkRepository() : null;
      BrowserDatabase database1 = companion.getDatabase();
      this.bookmarkDao = database1 != null ? database1.bookmarkDao() : null;
   }

   public final void loadSearchData() {
      q9.b_2.a0(g0_2.p(this), null, (scope, continuation) -> new LoadRecentSearchRunner().loadRecentSearchRunner(this, continuation), 3);
   }
}
