/*
 * Loads one circle room's info from the bookmark's server and, on success, logs it and passes it
 * to the view model's roomInfoResult; on ApiError nothing is updated. FetchRoomInfoCoroutine holds
 * the same three arguments and runs that load when invoked, ignoring the scope and continuation it
 * is given.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.safeApiCall
import app.util.AppUtils

suspend fun fetchRoomInfoCoroutine(
  viewModel: CircleViewModel,
  bookMark: BookMarkViewItem,
  roomId: String
) {
  val url = AppUtils.joinUrl(
    bookMark.url,
    "/svc/live-streaming/mapi/v1/circle/rooms/$roomId"
  )
  // ApiError is ignored, which leaves roomInfoResult unchanged.
  when (val response = safeApiCall { ApiClientHolder.getApiService().getCircleRoomInfo(url) }) {
    is ApiSuccess -> {
      // This cast throws if the success payload is of another type.
      val responseData = response.data as CircleRoomInfoResponseData
      AppUtils.logError("circleRoomInfo = $responseData", "max")
      viewModel.roomInfoResult.update(responseData)
    }
    is ApiError -> {
    }
  }
}

/** A room info load as the view model launches it: fetchRoomInfoCoroutine with the same arguments. */
class FetchRoomInfoCoroutine(private val viewModel: CircleViewModel, private val bookMark: BookMarkViewItem, private val roomId: String, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = fetchRoomInfoCoroutine(viewModel, bookMark, roomId)
}
