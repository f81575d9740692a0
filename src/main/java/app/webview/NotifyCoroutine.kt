/*
 * Deletes the bookmark with this id through bookMarkDao, skipping when it is null.
 */
package app.webview

fun BookMarkViewModel.notifyCoroutine(bookMarkId: Int) {
    bookMarkDao?.delete(bookMarkId)
}
