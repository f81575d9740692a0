/*
 * Pairs a search query string with the list of result items shown for it.
 */
package com.elrivan.bstage.browser.ui.search.model

import androidx.annotation.Keep

@Keep
data class SearchResultLiveData(val query: String,
                                val resultList: ArrayList<SearchViewItem>)
