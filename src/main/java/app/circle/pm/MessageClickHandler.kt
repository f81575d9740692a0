/*
 * Handles taps on a private message row and the translation that a tap can request. In mode 0 or
 * 1, a tap forwards a non-pending message to the adapter's onSend. Other tap modes launch
 * TranslateMessageCoroutine, whose callback invokes a mode-2 handler on the UI thread. That
 * handler writes the translation into the item and refreshes its row.
 */
package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter

import android.view.View
import androidx.lifecycle.viewModelScope
import com.elrivan.bstage.browser.network.data.CirclePMTranslateItem
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import app.context.BrowserUtils
import kotlinx.coroutines.launch

class MessageClickHandler(
    private val mode: Int,
    private val item: CirclePrivateMessageItem,
    private val owner: PrivateMessageAdapter,
) : (Any?) -> Unit {

    /**
     * Builds a handler in mode 3, which takes the translation branch on a tap.
     */
    constructor(owner: PrivateMessageAdapter, item: CirclePrivateMessageItem) : this(3, item, owner)

    fun onClick(view: View) {
        when (mode) {
            0, 1 -> if (!item.isPending) {
                owner.onSend?.invoke(item)
            }
            else -> {
                // Request a translation of this message for the thread screen.
                val threadActivity = owner.threadActivity ?: return
                val messageId = item.id
                val onTranslated = MessageClickHandler(2, item, owner)
                val viewModel = threadActivity.viewModel
                // This throws if CircleActivity.bookMarkItem has not been set.
                val bookMarkViewItem = CircleActivity.bookMarkItem!!
                val circleId = threadActivity.circleId ?: ""
                val languageCode = BrowserUtils.getPMTranslateLocale()
                val callback = { translateItem: CirclePMTranslateItem? ->
                    threadActivity.runOnUiThread { onTranslated(translateItem) }
                }
                viewModel.viewModelScope.launch(
                    block = TranslateMessageCoroutine(bookMarkViewItem, circleId, messageId, languageCode, callback)
                )
            }
        }
    }

    override fun invoke(value: Any?) {
        if (mode != 2) {
            onClick(value as View)
            return
        }
        val translate = value as CirclePMTranslateItem?
        item.isMsgTranslate = true
        translate?.translatedMessage?.let { item.translatedMessage = it }
        translate?.originLanguageCode?.let { item.languageCode = it }

        owner.items.forEachIndexed { index, msg ->
            if (msg.id == item.id) {
                owner.notifyItemChanged(index)
                // Because forEachIndexed is inline, this return leaves invoke itself, so only the
                // first row with a matching id is refreshed.
                return
            }
        }
    }
}
