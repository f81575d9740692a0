package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

import java.util.ArrayList

/**
 * Search Response Data
 */
@Keep
class SearchResponseData : ArrayList<SearchResponseDataItem>()
