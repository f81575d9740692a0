package app.circle2

private suspend fun CircleViewModel.notifyRoom(status: Int, requestUrl: String, uuid: String): Unit? =
    bookmarkDao?.let {
        it.notifyRoom(status, requestUrl, uuid)
        Unit
    }
