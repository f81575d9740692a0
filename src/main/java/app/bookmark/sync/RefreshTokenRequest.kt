/*
 * Sends the token pair in the body to the refresh URL, with no authorization header.
 */
package app.bookmark.sync

import app.network.PathBuilder.apiService

suspend fun refreshTokenRequest(url: String, body: HashMap<String, String>) = apiService().refreshAuth(url, body)
