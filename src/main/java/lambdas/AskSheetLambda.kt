package lambdas

import app.bottomsheet.DismissibleSheet
import app.circle.sheet.CircleAskSheet2
import app.util.CircleAction
import com.elrivan.bstage.browser.ui.circle.CircleActivity

/**
 * The first page of the ask sheet that TaskLambda kind 4 opens: the question form for [askId]
 * under [title]. A sent question runs CircleAction kind 4 (dismiss, notice, questionSendBtn log).
 */
class AskSheetLambda(
    private val kind: Int,
    private val askId: String,
    private val title: String,
    private val activity: CircleActivity
) : (Any?) -> Any? {
    override fun invoke(sheet: Any?): Any? =
        CircleAskSheet2(CircleAction(4, sheet as DismissibleSheet, activity, askId), askId, title)
}
