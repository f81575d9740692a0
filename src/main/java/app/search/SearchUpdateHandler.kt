/*
 * One callback class serves three observers, picked by mode at construction. Mode 0 opens a
 * bookmark item. Mode 1 replaces the recent-search adapter contents and swaps status and title
 * text visibility. Any other mode applies search results, but only when they match the activity's
 * current search text.
 */
package app.search

import android.view.View
import com.elrivan.bstage.browser.database.entity.RecentSearch
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.search.SearchActivity
import com.elrivan.bstage.browser.ui.search.model.SearchResultLiveData
import java.util.ArrayList

class SearchUpdateHandler(
    private val activity: SearchActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                // A null bookmark is ignored, so no item is opened.
                val bookmark = param as BookMarkViewItem?
                if (bookmark != null) {
                    activity.openBookmarkItem(bookmark)
                }
            }
            1 -> {
                val recentSearches = param as ArrayList<RecentSearch>?
                activity.recentSearchAdapter.items.clear()
                // The adapter list is cleared and refilled in place, then notifyDataSetChanged
                // redraws every row.
                activity.recentSearchAdapter.items.addAll(recentSearches!!)
                activity.recentSearchAdapter.notifyDataSetChanged()
                // An empty list shows statusText and hides titleText; one or more entries reverses
                // that.
                if (recentSearches.isNullOrEmpty()) {
                    activity.binding.statusText.visibility = View.VISIBLE
                    activity.binding.titleText.visibility = View.GONE
                } else {
                    activity.binding.statusText.visibility = View.GONE
                    activity.binding.titleText.visibility = View.VISIBLE
                }
            }
            else -> {
                // Non-null cast: any mode other than 0 or 1 must receive a SearchResultLiveData.
                val liveData = param as SearchResultLiveData
                // Only show results that belong to the current query
                if (liveData.query == activity.searchText) {
                    activity.searchResultAdapter.items.clear()
                    activity.searchResultAdapter.items.addAll(liveData.resultList)
                    activity.searchResultAdapter.notifyDataSetChanged()
                    SearchActivity.updateResultsVisibility(activity, false)
                    // With zero results footerText is shown beneath the emptied list; otherwise it
                    // is hidden.
                    if (liveData.resultList.isEmpty()) {
                        activity.binding.footerText.visibility = View.VISIBLE
                    } else {
                        activity.binding.footerText.visibility = View.GONE
                    }
                }
            }
        }
    }
}
