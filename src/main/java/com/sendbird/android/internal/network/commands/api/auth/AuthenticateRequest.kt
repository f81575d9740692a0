/*
 * Builds the login POST for one user. The user id is URL-encoded into the login path, an optional
 * access token travels as a header, and a JSON body carries the session, service, cache and app
 * settings. Its flags let it go out before any current user, session key or connection exists.
 */
package com.sendbird.android.internal.network.commands.api.auth

import com.sendbird.android.internal.constant.Service
import com.sendbird.android.internal.network.commands.PostRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.addIfNotEmpty
import com.sendbird.android.internal.utils.toRequestBody
import com.sendbird.android.internal.utils.urlEncodeUtf8
import com.google.gson.JsonObject
import okhttp3.RequestBody

/**
 * Request for connection.
 */
internal class AuthenticateRequest(
    userId: String,
    private val appId: String,
    private val accessToken: String?,
    private val expiringSession: Boolean,
    private val services: List<Service>,
    private val useLocalCache: Boolean,
    private val includeExtraData: String
) : PostRequest {
    /**
     * All four flags are off, so sending does not wait on a user, a session key or a live
     * connection, and does not auto-refresh the session.
     */
    override val isCurrentUserRequired: Boolean = false
    override val autoRefreshSession: Boolean = false
    override val waitUntilConnected: Boolean = false
    override val isSessionKeyRequired: Boolean = false
    /**
     * Encoding the id keeps characters such as '/' or spaces from changing the path format.
     */
    override val url: String = String.format(API.USERS_USERID_LOGIN.publicUrl(), userId.urlEncodeUtf8())

    override val customHeader: Map<String, String>
        get() = mutableMapOf<String, String>().apply {
            // A null or empty token leaves the map empty, so no blank Access-Token header is sent.
            if (!accessToken.isNullOrEmpty()) {
                put("Access-Token", accessToken)
            }
        }

    override fun getRequestBody(): RequestBody {
        val requestJson = JsonObject().apply {
            addProperty("expiring_session", expiringSession)
            // Services are sent as their value strings, and the list goes through addIfNotEmpty
            // rather than always being added.
            addIfNotEmpty("services", services.map { it.value })
            addProperty("include_logi", true)
            addProperty("include_extra_data", includeExtraData)
            addProperty("uikit_config", true)
            addProperty("use_local_cache", useLocalCache)
            addProperty("app_id", appId)
        }

        return requestJson.toRequestBody()
    }
}
