package app.webview

/**
 * Does nothing when bookMarkDao is null. Otherwise it overwrites both tokens for roomId.
 */
suspend fun BookMarkViewModel.SaveBookMarkCoroutine(roomId: Int, accessToken: String, refreshToken: String) {
    bookMarkDao?.update(roomId, accessToken, refreshToken)
}
