/*
 * Serializable, kept-from-shrinking display model for a bookmark, built from the BookMark entity
 * or field by field. It stores the stage's tokens together with flags saying whether each JWT
 * token has expired. The optional notification and circle fields have to be set directly.
 */
package com.elrivan.bstage.browser.ui.main.model

import androidx.annotation.Keep
import com.auth0.android.jwt.JWT
import com.elrivan.bstage.browser.database.entity.BookMark
import java.io.Serializable
import app.util.AppUtils

@Keep
data class BookMarkViewItem(
    var id: Int,
    var imgUrl: String?,
    var name: String?,
    var url: String,
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var stageId: String? = null,
    var sort: Int = 0,
    var isAccessTokenExpires: Boolean = false,
    var isRefreshTokenExpires: Boolean = false,
    var directUrl: String? = null,
    var notificationId: String? = null,
    var notificationEventType: String? = null,
    var notificationPushId: String? = null,
    var circleId: String? = null,
    var roomId: String? = null
) : Serializable {
    /**
     * A null entity url becomes "". Notification, circle and directUrl fields start null. Expiry
     * flags are computed right away.
     */
    constructor(item: BookMark) :
            this(id = item.id,
                 imgUrl  =item.imgUrl,
                 name = item.name,
                 url =  item.url ?: "",
                 accessToken = item.accessToken,
                 refreshToken = item.refreshToken,
                 stageId = item.stageId,
                 sort = item.sort) {
        updateExpires()
    }

    /**
     * Decodes each present token as a JWT and compares its expiresAt time with the current time. A
     * null token, a token without an expiry, or one that fails to parse leaves its flag unchanged
     * rather than resetting it to false.
     */
    fun updateExpires() {
        accessToken?.let {
            try {
                val accessTokenExp = JWT(it).expiresAt
                accessTokenExp?.let {
                    AppUtils.logError("${stageId} accessToken expiresAt = ${AppUtils.formatDateTime(accessTokenExp)}", "dana")

                    val currentTimestamp = System.currentTimeMillis()
                    // Reaching the expiry instant counts as expired. For example, expiry 5000 ms
                    // and now 5000 ms gives true, while now 4999 ms gives false.
                    isAccessTokenExpires = currentTimestamp >= accessTokenExp.time
                }
            } catch (ex: Exception) {
            }
        }

        refreshToken?.let {
            try {
                val refreshTokenExp = JWT(it).expiresAt
                refreshTokenExp?.let {
                    AppUtils.logError("${stageId} refreshToken expiresAt = ${AppUtils.formatDateTime(refreshTokenExp)}", "dana")

                    val currentTimestamp = System.currentTimeMillis()
                    // Same rule as for the access token, applied to the refresh token.
                    isRefreshTokenExpires = currentTimestamp >= refreshTokenExp.time
                }
            } catch (ex: Exception) {
            }
        }
    }
}
