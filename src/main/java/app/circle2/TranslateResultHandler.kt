/*
 * Stores a translation result on a history item's reply parent and, when the translate preference
 * is on, shows it in the chat holder's reply view.
 */
package app.circle2

import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import kotlin.jvm.internal.Lambda
import translate.TextResult

class TranslateResultHandler(
    val presenter: CircleHistoryAdapter,
    val holder: CircleChatViewHolder,
    val historyItem: CircleHistoryItem,
) : Lambda<Unit>(1), (TextResult) -> Unit {

    override fun invoke(p0: TextResult) {
        val replyParent = p0.tag as CircleHistoryItem.ReplyParent? ?: return
        val text = p0.text
        // Null or empty text returns before anything is marked translated.
        if (text.isNullOrEmpty()) return
        replyParent.isMsgTranslate = true
        replyParent.msgTranslate = text
        try {
            AppUtils.TRACKING_API("identifiedLanguage // ${replyParent.isMsgTranslate} | ${replyParent.msgTranslate}", "max")
            val ml = presenter.activity
            if (ml.getSharedPreferences("${ml.packageName}", 0).getBoolean("KEY_USE_TRANSLATE", false)) {
                // The text is read through historyItem.replyParent rather than the tag, and unlike
                // the live-chat handler there is no empty-string fallback.
                holder.binding.textReply.text = historyItem.replyParent?.msgTranslate
            }
        } catch (e: Exception) {
            // ignored
        }
    }
}
