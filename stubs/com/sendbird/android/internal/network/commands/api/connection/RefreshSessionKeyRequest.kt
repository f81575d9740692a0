// Stand-in for Sendbird Chat's session-key refresh request (not served); the in-process chat
// replacement answers it (internal.network.RequestQueue).
package com.sendbird.android.internal.network.commands.api.connection

import com.google.gson.JsonObject
import com.sendbird.android.internal.constant.Service
import com.sendbird.android.internal.network.commands.PostRequest
import com.sendbird.android.internal.utils.toRequestBody
import com.sendbird.android.internal.utils.urlEncodeUtf8
import com.sendbird.android.user.User
import okhttp3.RequestBody

internal class RefreshSessionKeyRequest(
    private val appId: String, private val authToken: String?, private val services: List<Service>,
    private val expiringSession: Boolean, override val currentUser: User?,
) : PostRequest {
    override val url: String = "/v3/users/${currentUser?.userId?.urlEncodeUtf8() ?: ""}/session_key"
    override val isSessionKeyRequired: Boolean = false

    override fun getRequestBody(): RequestBody = JsonObject().apply {
        addProperty("app_id", appId)
        addProperty("expiring_session", expiringSession)
        authToken?.let { addProperty("access_token", it) }
        add("services", com.google.gson.JsonArray().also { a -> services.forEach { a.add(it.value) } })
    }.toRequestBody()
}
