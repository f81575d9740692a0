/*
 * One callback class serves two roles picked by caseIndex: case 0 takes a Boolean and, when true,
 * shows an OK-only notice dialog; every other case takes a nullable CircleErrorCode and, for a
 * room connection error or an expired contract inside a CircleActivity, restarts translation on
 * the activity's view model with the current bookmark and a language.
 */
package app.circle2

import app.circle3.CircleDialogFragment
import app.util.EventTracker
import app.ui.CircleErrorCode
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import kotlin.jvm.internal.Lambda

class CircleDialogLambda(
    val host: CircleChatFragment,
    val caseIndex: Int, // selects which of the merged callbacks this instance stands for
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        when (caseIndex) {
            0 -> {
                // The cast needs a non-null Boolean; a null argument throws here.
                if (p0 as Boolean) {
                    // An OK-only notice; its button only closes it.
                    CircleDialogFragment.newInstance(
                        title = host.getString(R.string.p00398),
                        message = host.getString(R.string.p00399),
                        hideSecondaryText = true,
                        onConfirm = null,
                    ).apply {
                        show(this@CircleDialogLambda.host.childFragmentManager, "dialog_circle")
                    }
                }
            }
            else -> {
                val e = p0 as CircleErrorCode?
                if ((e == CircleErrorCode.ERR_CONNECTION_ROOM || e == CircleErrorCode.ERR_CHILLSPOT_CONTRACT_EXPIRED) &&
                    host.requireActivity() is CircleActivity
                ) {
                    val mActivity = host.requireActivity()
                    val viewModel = (mActivity as CircleActivity).circleViewModel()
                    val bookMarkItem = CircleActivity.bookMarkItem
                    // Language falls back from the stage user's language to the first subtag of
                    // the device locale tag, so a tag of "ko-KR" gives "ko".
                    val language = CircleActivity.currentStageInfo?.user?.language ?: run {
                        val parts = EventTracker.localeTag().split("-")
                        if (parts.isNotEmpty()) parts[0] else EventTracker.defaultLanguage("getLanguage(...)")
                    }
                    viewModel.startTranslation(bookMarkItem, language)
                }
            }
        }
    }
}
