package app.home

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlin.jvm.internal.Ref

// Looks up the stored bookmark by stageId and replaces the held item with it.
internal class BookMarkLookup(
    private val viewModel: BookMarkViewModel,
    private val item: BookMarkViewItem,
    private val holder: Ref.ObjectRef<BookMarkViewItem>,
) {
    /**
     * stageId must be non-null or !! throws; no dao or no match leaves holder unchanged.
     */
    suspend fun run() = viewModel.bookMarkDao?.findByStageId(item.stageId!!)?.let {
        holder.element = BookMarkViewItem(it)
    }
}
