/*
 * Finds the bookmark whose stageId equals the given position among the sorted bookmarks and
 * deletes it by id.
 */
package app.home

suspend fun bookmarkLoader(bookMarkViewModel: BookMarkViewModel, position: String) {
    val bookMarkList = bookMarkViewModel.bookMarkDao?.findBookMarkOrderBySort()
    val findBookMark = bookMarkList?.find { it.stageId == position }
    if (findBookMark != null && bookMarkViewModel.bookMarkDao != null) {
        bookMarkViewModel.bookMarkDao!!.delete(findBookMark!!.id)
    }
}
