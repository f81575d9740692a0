/*
 * Carries an access token and a refresh token together, with every field non-null.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class AuthRefreshResponseData(
    val accessToken: String,
    val email: String,
    val refreshToken: String,
    val status: String
)
