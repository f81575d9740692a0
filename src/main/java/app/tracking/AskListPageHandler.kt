package app.tracking

import app.circle.sheet.CircleAskListSheet
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponseSliceResponse

/**
 * The third kind the shrinker merged into AskAnythingPopHandler: hands a page of the ask list to
 * the sheet's view model and stops further loads. A second copy of the paging CircleAskListSheet
 * holds inline (its view model and paging state are its own); nothing creates it. Not built.
 */
class AskListPageHandler(private val metaData: Any?, private val isLive: Boolean) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val state = p1 as AskAnythingQuestionResponseSliceResponse?
        state?.let {
            val sheet = metaData as CircleAskListSheet
            sheet.viewModel.questionSliceResult.setValue(Pair(isLive, it))
        }
        (metaData as CircleAskListSheet).canLoadNext = false
        return Unit
    }
}
