/*
 * Saves a bookmark for a stage and publishes the result to the UI. It looks up any existing
 * bookmark with the same stage id and reads the lowest sort value, then passes both to
 * BookMarkSaver through shared Ref holders. Database steps run on the IO dispatcher, and posting
 * and broadcasting happen back on the caller's context. The saved row comes back through markRef
 * and goes to the favorite-folder or bookmark LiveData, and a refresh broadcast follows unless a
 * step throws.
 */
package app.webview

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrivan.bstage.browser.database.entity.BookMark
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.context.BrowserUtils
import app.util.AppUtils

class BookMarkRefresher(
    private val stageId: String?,
    private val viewModel: BookMarkViewModel,
    private val name: String,
    private val url: String,
    private val imgUrl: String?,
    private val accessToken: String?,
    private val refreshToken: String?,
    private val isFavorite: Boolean
) {

    suspend fun refresh() {
        // Stays null when stageId is null, so BookMarkSaver creates a new row instead of updating
        // one.
        val bookMarkRef = Ref.ObjectRef<BookMark>()
        if (stageId != null) {
            withContext(Dispatchers.IO) {
                bookMarkRef.element = viewModel.bookMarkDao?.getBookMarksByStageId(stageId)
            }
        }

        val sortRef = Ref.IntRef().apply { element = 0 }
        withContext(Dispatchers.IO) {
            MinSortLoader(sortRef, viewModel).load()
        }
        // One below the current minimum puts this bookmark ahead of all others. For example, a
        // minimum of 3 gives 2, and with no DAO the loader writes 0, which becomes -1.
        sortRef.element--
        AppUtils.logError("minSortValue = ${sortRef.element}", "robin")

        val markRef = Ref.ObjectRef<BookMark>().apply { element = null }
        withContext(Dispatchers.IO) {
            BookMarkSaver(
                viewModel, bookMarkRef, name, url, imgUrl,
                accessToken, refreshToken, sortRef, markRef, stageId
            ).save()
        }

        // Null when no DAO was available or the read-back found no row, and then nothing is
        // posted.
        if (markRef.element != null) {
            if (isFavorite) {
                viewModel.folderLiveData.postValue(BookMarkViewItem(markRef.element!!))
            } else {
                viewModel.bookMarkLiveData.postValue(BookMarkViewItem(markRef.element!!))
            }
        }

        LocalBroadcastManager.getInstance(BrowserUtils.getAppContext())
            .sendBroadcast(Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))
    }
}
