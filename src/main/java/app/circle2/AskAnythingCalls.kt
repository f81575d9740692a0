package app.circle2

import app.drm.dummy.ApiResult
import app.view.ViewUtils
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponseSliceResponse
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionUserInteractionResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch

// The ask-anything calls the room's sheets make on CircleViewModel, which its Java class lacks; each
// launches its job on the view model's own scope, as the class's calls do.

/** Tells the server the host is answering the ask-anything askId. */
fun CircleViewModel.sendAnswer(item: BookMarkViewItem?, roomId: String, askId: String, callback: (Any?) -> Unit) {
    ViewUtils.getScope(this).launch(block = AskAnythingAnswerRequest(requireNotNull(item), roomId, askId, callback))
}

/** Ends the answering that sendAnswer began. */
fun CircleViewModel.cancelAnswer(item: BookMarkViewItem?, roomId: String, askId: String, callback: (Any?) -> Unit) {
    ViewUtils.getScope(this).launch { AskAnythingCancelCoroutine(requireNotNull(item), roomId, askId, callback).run() }
}

/** Reloads the host's summary of askId while its countdown runs. */
fun CircleViewModel.sendCountdown(item: BookMarkViewItem?, roomId: String, askId: String, callback: (Any?) -> Unit) {
    ViewUtils.getScope(this).launch { loadAskAnything(requireNotNull(item), roomId, askId, callback) }
}

/**
 * One page of askId's questions after the cursor, in sortDirection order; each row carries the
 * page's next cursor (null on the last page). An error gives null.
 */
fun CircleViewModel.getAnswerList(
    item: BookMarkViewItem?, roomId: String, askId: String, cursor: String?, sortDirection: String,
    callback: (List<AskAnythingQuestionUserInteractionResponse>?) -> Unit,
) {
    ViewUtils.getScope(this).launch {
        AskAnythingLoadTask(requireNotNull(item), roomId, askId, cursor, sortDirection) { page ->
            val slice = page as AskAnythingQuestionResponseSliceResponse?
            callback(slice?.items?.map { AskAnythingQuestionUserInteractionResponse(it.id, it, it.selected, slice.nextId) })
        }.load()
    }
}

/** Posts a fan's question with its card gradient; onResult gets null on success, else the error. */
fun CircleViewModel.submitAskAnything(
    item: BookMarkViewItem?, roomId: String, askId: String, message: String, gradientImage: String,
    onResult: (ApiResult.Error<*>?) -> Unit,
) {
    ViewUtils.getScope(this).launch { AskAnythingSubmitJob(requireNotNull(item), roomId, askId, message, gradientImage, onResult).run() }
}
