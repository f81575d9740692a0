package app.circle2

private suspend fun CircleChatViewModel.notifyRoom(status: Int, requestUrl: String, uuid: String): Unit? =
    bookmarkDao?.let {
        it.notifyRoom(status, requestUrl, uuid)
        Unit
    }
