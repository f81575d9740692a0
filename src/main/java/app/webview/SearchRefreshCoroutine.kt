package app.webview

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BookMarkViewModel.searchRefresh(bookMarkId: Int) {
    // Suspends until the IO work finishes, so the state change and broadcast always follow it.
    withContext(Dispatchers.IO) {
        notifyCoroutine(bookMarkId)
    }

    refreshState.h(true)

    f1.b_2.a(r9.p.g())
        .c(Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))
}
