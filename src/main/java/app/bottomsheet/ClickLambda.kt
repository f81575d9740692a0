/*
 * Handles a click on an item of one of three adapters, and kind tells how to read target and
 * argument. Kind 0 forwards the adapter's current sort mode, the item and its position, and kind 1
 * forwards a tab item. Any other kind treats target as the message and argument as its adapter.
 */
package app.bottomsheet

import android.view.View
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter
import app.circle2.CircleEmoticonTabAdapter
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import app.bottomsheet.EmoticonSortListAdapter.Data
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem
import kotlin.jvm.internal.Lambda

// Item click handler; kind selects the adapter it serves
class ClickLambda(
    val target: Any,
    val argument: Any?,
    val position: Int,
    val kind: Int
) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as EmoticonSortListAdapter
                adapter.itemClickListener?.invoke(adapter.sortMode, argument as Data, position)
            }
            1 -> {
                val adapter = target as CircleEmoticonTabAdapter
                adapter.clickListener?.invoke(argument as TabItem?, position)
            }
            else -> {
                val message = target as CirclePrivateMessageItem
                // The message is marked as no longer new before the long-click listener sees it.
                message.isNewMessage = false
                val adapter = argument as PrivateMessageAdapter
                adapter.eventListener?.onItemLongClick(view, message)
            }
        }
    }
}
