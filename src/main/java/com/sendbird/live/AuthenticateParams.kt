/*
 * Holds a user ID and an optional, nullable access token for authentication.
 */
package com.sendbird.live

data class AuthenticateParams(
    val userId: String,
    val accessToken: String?,
)
