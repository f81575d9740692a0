/*
 * Loads a circle room's entrance data and publishes the outcome on the view model. The request
 * path is built from the room id and the bookmark item's URL, and the call is wrapped in
 * safeApiCall. On success the data goes to circleEntrance. On error a mapped error type goes to
 * errorState, and then the optional onError callback runs.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.network.safeApiCall
import app.ui.ErrorViewModel
import app.drm.dummy.ApiResult
import app.text.buildUrl
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

class CircleEntranceJob(private val item: BookMarkViewItem, private val roomId: String, private val viewModel: CircleViewModel, private val onError: (() -> Unit)?, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, so using this object as a coroutine block just runs run().
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val url = item.url
        val path = buildUrl(StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/"), roomId, "/entrance", url)
        val b = safeApiCall { EntranceFetchJob(path).run() }
        val all = this.viewModel
        // If the result is neither Success nor Error, neither LiveData changes and onError is not
        // called.
        if (b is ApiResult.Success<*>) {
            val a = b.data as CircleBaseResponseData?
            AppUtils.log("circleEntrance = $a", "robin")
            all.circleEntrance.value = a
        } else if (b is ApiResult.Error) {
            // errorState is set before onError runs, so the callback already sees the new error
            // type.
            all.errorState.value = ErrorViewModel.errorTypeOf(b.error)
            onError?.invoke()
        }
    }
}
