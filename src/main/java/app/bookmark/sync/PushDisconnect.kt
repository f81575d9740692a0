package app.bookmark.sync

import client.apiService

/**
 * The Bearer header uses tkn as passed, not a bookmark token.
 */
suspend fun pushDisconnect(url: String, tkn: String) = apiService().deleteWithToken(url, "Bearer $tkn")
