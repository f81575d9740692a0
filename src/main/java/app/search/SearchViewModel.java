/*
 * Holds LiveData for results and recent searches and starts every operation the same way. Each
 * public method passes q9.b_2.a0 the value g0_2.p(this) and a lambda that runs one runner object
 * with this view model. The two DAOs are read once, in the constructor, and never change
 * afterwards.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.database.BookMarkRepository;
import app.database.BookmarkDao;
import com.elrivan.bstage.browser.database.BrowserDatabase.Companion;
import app.ui.ErrorViewModel;

import com.elrivan.bstage.browser.database.BrowserDatabase;

import td.g0_2;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;

public final class SearchViewModel extends ErrorViewModel {
   public final MutableLiveData searchResults = new MutableLiveData();
   public final MutableLiveData recentSearches = new MutableLiveData();
   public final MutableLiveData suggestions = new MutableLiveData();
   public final BookMarkRepository recentSearchDao;
   public final BookmarkDao bookmarkDao;

   /**
    * Each DAO is null when getDatabase() returns null, so anything that uses them must allow for
    * null. The database is looked up separately for each DAO.
    */
   public SearchViewModel() {
      new MutableLiveData();
      Companion companion = BrowserDatabase.Companion;
      BrowserDatabase database = companion.getDatabase();
      this.recentSearchDao = database != null ? database.bookMarkRepository() : null;
      BrowserDatabase database1 = companion.getDatabase();
      this.bookmarkDao = database1 != null ? database1.bookmarkDao() : null;
   }

   public final void loadSearchData() {
      q9.b_2.a0(g0_2.p(this), null, (scope, continuation) -> new LoadRecentSearchRunner().loadRecentSearchRunner(this, continuation), 3);
   }

   /** Stores the query as the newest recent search (an older entry for it is dropped), then reloads. */
   public final void insertRecentSearch(String query) {
      q9.b_2.a0(g0_2.p(this), null, (scope, continuation) -> new InsertRecentSearchRunner().insertRecentSearchRunner(this, query, continuation), 3);
   }

   public final void deleteRecentSearch(int id) {
      q9.b_2.a0(g0_2.p(this), null, (scope, continuation) -> new DeleteRecentSearchRunner().deleteRecentSearchRunner(this, id, continuation), 3);
   }

   public final void clearRecentSearch() {
      q9.b_2.a0(g0_2.p(this), null, (scope, continuation) -> new ClearRecentSearchRunner().clearRecentSearchRunner(this, continuation), 3);
   }

   /** Searches the stages for the query; the results arrive with their query in searchResults. */
   public final void search(String query) {
      q9.b_2.a0(g0_2.p(this), null, (scope, continuation) -> new SearchResultCoroutine().searchResultCoroutine(this, query, continuation), 3);
   }

   /** The picked stage, as stored when it is saved (with its tokens), arrives in recentSearches. */
   public final void addBookMark(BookMarkViewItem item) {
      q9.b_2.a0(g0_2.p(this), null, (scope, continuation) -> new BookMarkLoadCoroutine().bookMarkLoadCoroutine(item, this, continuation), 3);
   }
}
