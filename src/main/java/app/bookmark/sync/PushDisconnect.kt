/*
 * Sends a delete request to the URL, authorized by the given token.
 */
package app.bookmark.sync

import app.network.PathBuilder.apiService

suspend fun pushDisconnect(url: String, tkn: String) = apiService().deleteByAccessToken(url, "Bearer $tkn")
