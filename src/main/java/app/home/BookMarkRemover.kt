package app.home

// Deletes a bookmark from the database by its list index.
internal class BookMarkRemover(
    private val viewModel: BookMarkViewModel,
    private val index: Int,
) {
    /**
     * Null when bookMarkDao is null; index goes to deleteAt unchanged.
     */
    suspend fun run() = viewModel.bookMarkDao?.delete(index)
}
