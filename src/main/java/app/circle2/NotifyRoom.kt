package app.circle2

/** Stores the bookmark's (id status) refreshed tokens; nothing without a database. */
private suspend fun CircleViewModel.notifyRoom(status: Int, requestUrl: String, uuid: String): Unit? =
    bookmarkDao?.let {
        it.updateTokens(status, requestUrl, uuid)
        Unit
    }
