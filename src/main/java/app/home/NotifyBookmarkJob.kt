/*
 * Saves new tokens for a bookmark id via bookMarkDao; a null DAO skips the write.
 */
package app.home

suspend fun BookMarkViewModel.notifyBookmarkJob(bookmarkId: Int, accessToken: String, refreshToken: String) {
    val bookmarkDao = bookMarkDao
    bookmarkDao?.updateTokens(bookmarkId, accessToken, refreshToken)
}
