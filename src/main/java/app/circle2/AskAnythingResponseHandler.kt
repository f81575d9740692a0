/*
 * Reacts to an ask-anything creation response by reloading that ask-anything item for the current
 * room. It reads the view model from the activity, the static bookmark item and the session's room
 * id, then launches the load in the view model's scope with a callback bound to the activity.
 */
package app.circle2

import androidx.lifecycle.viewModelScope
import com.elrivan.bstage.browser.network.data.AskAnythingCreatableResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch

class AskAnythingResponseHandler(private val activity: CircleActivity) : Function1<AskAnythingCreatableResponse?, Unit> {
    override fun invoke(response: AskAnythingCreatableResponse?) {
        val askAnythingViewModel = activity.circleViewModel()
        val bookMarkViewItem = CircleActivity.bookMarkViewItem
        val id = SessionProvider.roomInfo().id
        // With no response or no latest item, the id is an empty string rather than null.
        val askAnythingId = response?.latestAskAnything?.id ?: ""
        val function1 = CircleActivityHandler(activity, 0)
        // CircleActivity.bookMarkViewItem must be set before this runs, or the !! throws a
        // NullPointerException.
        load_room_job(askAnythingViewModel, bookMarkViewItem!!, id, askAnythingId, function1)
    }

    private fun load_room_job(askAnythingViewModel: CircleViewModel, bookMarkViewItem: BookMarkViewItem, roomId: String, askAnythingId: String, function1: (Any?) -> Unit) {
        // Using viewModelScope means the load is cancelled if the view model is cleared before it
        // finishes.
        askAnythingViewModel.viewModelScope.launch {
            loadAskAnything(bookMarkViewItem, roomId, askAnythingId, function1)
        }
    }
}
