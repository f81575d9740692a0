package app.search;

import androidx.lifecycle.d0_2;

import app.database.BookMarkRepository;
import app.database.BookmarkDao;
import app.db.Companion;
import app.ui.ErrorViewModel;

import com.elrivan.bstage.browser.database.BrowserDatabase;

import td.g0_2;

public final class SearchViewModel extends ErrorViewModel {
   public final d0_2 searchResults = new d0_2();
   public final d0_2 recentSearches = new d0_2();
   public final d0_2 suggestions = new d0_2();
   public final BookMarkRepository recentSearchDao;
   public final BookmarkDao bookmarkDao;

   public SearchViewModel() {
      new d0_2();
      Companion companion = BrowserDatabase.Companion;
      BrowserDatabase database = companion.getDatabase();
      // Either DAO stays null when no database is available, so every use must check for null; the
      // database is looked up separately for each.
      this.recentSearchDao = database != null ? database.bookMarkRepository() : null;
      BrowserDatabase database1 = companion.getDatabase();
      this.bookmarkDao = database1 != null ? database1.bookmarkDao() : null;
   }

   public final void loadSearchData() {
      q9.b_2.a0(g0_2.p(this), null, new LoadRecentSearchRunner(this, null), 3);
   }
}
