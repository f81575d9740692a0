/*
 * Sends the query to the search API, with null sent as an empty string. On ApiSuccess it wraps
 * each returned item in a SearchViewItem and publishes them together with the query to
 * searchResults; on ApiError it posts CircleErrorCode.UNKNOWN to errors.
 */
package app.search

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiClientHolder as ApiClient
import app.network.CoroutineRunner
import app.ui.CircleErrorCode
import com.elrivan.bstage.browser.ui.search.model.SearchResultLiveData
import com.elrivan.bstage.browser.ui.search.model.SearchViewItem

class SearchResultCoroutine {
    suspend fun searchResultCoroutine(repository: SearchViewModel, query: String?) {
        val result = CoroutineRunner.runRequest {
            ApiClient.service().search(query.orEmpty(), null, null)
        }
        if (result is ApiSuccess) {
            val searchResults = ArrayList<SearchViewItem>()
            val resultList = result.value
            for (item in resultList) {
                searchResults.add(SearchViewItem(item))
            }
            // Pairing results with their query lets the observer ignore responses for an outdated
            // query.
            repository.searchResults.setValue(SearchResultLiveData(query.orEmpty(), searchResults))
            return
        }
        // A result that is neither ApiSuccess nor ApiError publishes nothing.
        if (result is ApiError) {
            repository.errors.setValue(CircleErrorCode.UNKNOWN)
        }
    }
}
