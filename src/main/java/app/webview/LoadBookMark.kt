/*
 * Stores the bookmark found for one stage id into a shared reference, so the caller reads
 * markHolder after this suspend call returns.
 */
package app.webview

import com.elrivan.bstage.browser.database.entity.BookMark
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class LoadBookMark(
    private val markHolder: Ref.ObjectRef<BookMark?>,
    private val presenter: BookMarkViewModel,
    private val stageId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        markHolder.element = presenter.bookMarkDao?.findByStageId(stageId)
    }
}
