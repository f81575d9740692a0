// Stand-in for Sendbird Chat's API request types (not served): the shapes the SDK copy's requests
// implement; the in-process chat replacement answers them (internal.network.RequestQueue).
package com.sendbird.android.internal.network.commands

import okhttp3.RequestBody
import com.sendbird.android.user.User

interface ApiRequest {
    val url: String
    val isCurrentUserRequired: Boolean get() = false
    val currentUser: User? get() = null
    val logEnabled: Boolean get() = true
    val customHeader: Map<String, String> get() = emptyMap()
    val autoRefreshSession: Boolean get() = true
    val waitUntilConnected: Boolean get() = true
    val isSessionKeyRequired: Boolean get() = true
}

interface GetRequest : ApiRequest {
    val params: Map<String, String> get() = emptyMap()
}

interface PostRequest : ApiRequest {
    fun getRequestBody(): RequestBody
}

interface PutRequest : ApiRequest {
    fun getRequestBody(): RequestBody
}
