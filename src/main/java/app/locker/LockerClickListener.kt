package app.locker

import android.view.View
import app.chat.ChatMessageWrapper

/**
 * A tap on one cell of the locker grid (PrivateMessageAdapter2): hands the cell's item to the
 * adapter's click callback with whether it is picked in selection mode. Mode 0 is a locked cell,
 * which never counts as a selection; mode 1 an unlocked one.
 */
class LockerClickListener(
    private val onClickItem: (Any?, Any?) -> Any?,
    private val item: ChatMessageWrapper,
    private val holder: LockerViewHolder,
    private val mode: Int,
) : (View) -> Any? {
    override fun invoke(view: View): Any? =
        onClickItem(item, mode != 0 && item.selectionMode)
}
