/*
 * Click handlers that forward the row position and question to the adapter's clickCallback.
 * AskButtonClick passes false as the flag, while UnansweredQuestionClick passes true and only for
 * questions whose answer message is null or empty.
 */
package app.circle.sheet

import android.view.View
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponse

class AskButtonClick(
    private val adapter: AskQuestionAdapter,
    private val pos: Int,
    private val item: AskAnythingQuestionResponse,
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.clickCallback.invoke(pos, item, false)
    }
}

class UnansweredQuestionClick(
    private val item: AskAnythingQuestionResponse,
    private val adapter: AskQuestionAdapter,
    private val pos: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Only questions without an answer are forwarded
        if (item.answerMessage.isNullOrEmpty()) {
            adapter.clickCallback.invoke(pos, item, true)
        }
    }
}
