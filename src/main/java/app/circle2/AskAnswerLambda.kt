/*
 * Posts an answer to one ask-anything question of a circle room and hands the outcome to a
 * callback. The answer text is sent as "message" and the answer type as "gradientImage" to a path
 * built from the room code, ask id and question id. AskAnswerLambda runs the same call as a
 * suspend function of a CoroutineScope and does not use the scope.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.drm.dummy.ApiClientHolder as ApiClient
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import app.util.AppUtils

val answerAskQuestion: suspend (
    pref: BookMarkViewItem,
    code: String,
    askUid: String,
    askQuestionUid: String,
    answer: String,
    answerType: String,
    callback: (Any?) -> Unit,
) -> Unit = { pref, code, askUid, askQuestionUid, answer, answerType, callback ->

    val url = AppUtils.joinUrl(
        pref.url,
        "/svc/live-streaming/mapi/v1/circle/rooms/$code/ask-anything/$askUid/questions/$askQuestionUid/answer",
    )
    val param = HashMap<String, String?>()

    param["message"] = answer
    param["gradientImage"] = answerType


    when (val result = CoroutineRunner.runRequest { ApiClient.getApiService().postJson(url, param.mapValues { it.value ?: "" }) }) {
        is ApiSuccess<*> -> {
            // On success the callback receives the untyped response value, and the caller must
            // cast it.
            callback(result.value)
        }
        is ApiError -> {
            // Every ApiError reaches the callback as null, so callers cannot tell one failure from
            // another.
            callback(null)
        }
    }
}

/** An answer post as the view model launches it: answerAskQuestion with the same arguments. */
class AskAnswerLambda(
    private val pref: BookMarkViewItem, private val code: String, private val askUid: String, private val askQuestionUid: String,
    private val answer: String, private val answerType: String, private val callback: (Any?) -> Unit, continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = answerAskQuestion(pref, code, askUid, askQuestionUid, answer, answerType, callback)
}
