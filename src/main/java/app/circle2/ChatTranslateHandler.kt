/*
 * Receives a translation result for a chat reply, stores it on the reply parent carried in the tag
 * and, when the user has translation turned on, shows it in the holder's reply text view.
 */
package app.circle2

import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import kotlin.jvm.internal.Lambda
import translate.TextResult

class ChatTranslateHandler(
    val presenter: CircleStarChatAdapter,
    val holder: RoomItemViewHolder,
    val chatData: ChatData,
) : Lambda<Unit>(1), (TextResult) -> Unit {

    override fun invoke(p0: TextResult) {
        val replyParent = p0.tag as ChatData.ReplyParent? ?: return
        val text = p0.text
        // Null or empty text returns before anything is marked translated, so the view keeps its
        // current text.
        if (text.isNullOrEmpty()) return
        replyParent.isMsgTranslate = true
        replyParent.msgTranslate = text
        try {
            AppUtils.TRACKING_API("identifiedLanguage // ${replyParent.isMsgTranslate} | ${replyParent.msgTranslate}", "max")
            val ml = presenter.context
            // Mode 0 is private and the preference file is named after the package; the shown text
            // is read through chatData.replyParent, not the tag, with an empty-string fallback.
            if (ml.getSharedPreferences("${ml.packageName}", 0).getBoolean("KEY_USE_TRANSLATE", false)) {
                holder.binding.textReply.text = chatData.replyParent?.msgTranslate ?: ""
            }
        } catch (e: Exception) {
            // ignored
        }
    }
}
