/*
 * Binds one private message row. It first sets the data-binding variables, then compares the item
 * with its neighbours to decide whether to show the date bar, the profile image, name and time. It
 * then wires the thread, read-receipt and pop-up handlers before applying the adapter's theme
 * colors. Neighbours count as one group only when they share a user id and the same
 * Logger2.formatDate result for the current locale.
 */
package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PrivateMessageBaseBinding
import app.circle.CircleActionHandler
import app.util.Logger2
import app.util.AppUtils
import app.view.setOnClick
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import java.util.Locale

class PrivateMessageViewHolder(
    val adapter: PrivateMessageAdapter, val binding: PrivateMessageBaseBinding) : MessageViewHolder(adapter, binding) {

    fun bind(position: Int, item: CirclePrivateMessageItem) {
        binding.mMessage = item
        binding.mStatusModel = adapter.statusModel
        binding.invalidateAll()
        val isNext: Boolean
        // When a next item exists, the profile block shows if the next message is from another
        // user or has a different formatted date. The date bar shows only if the formatted day
        // differs. Example: same user and same formatDate give isNext false, which hides the
        // avatar, name and time.
        if (adapter.itemCount > position + 1) {
            val next = adapter.getItemAt(position + 1)
            isNext = next.user?.id != item.user?.id ||
                    Logger2.formatDate(AppUtils.parseIsoDateToMillis(next.writtenAt ?: ""), Locale.getDefault()) != Logger2.formatDate(AppUtils.parseIsoDateToMillis(item.writtenAt ?: ""), Locale.getDefault())
            val isNextDay = Logger2.formatDay(AppUtils.parseIsoDateToMillis(next.writtenAt ?: "")) != Logger2.formatDay(AppUtils.parseIsoDateToMillis(item.writtenAt ?: ""))
            binding.layoutDate.visibility = if (isNextDay) View.VISIBLE else View.GONE
            binding.textDate.visibility = if (isNextDay) View.VISIBLE else View.GONE
        } else if (adapter.itemCount > position && (position == adapter.itemCount - 1)) {
            binding.layoutDate.visibility = View.VISIBLE
            binding.textDate.visibility = View.VISIBLE
            isNext = true
        } else {
            // Reached only when position is not below itemCount, so everything optional is hidden.
            binding.layoutDate.visibility = View.GONE
            binding.textDate.visibility = View.GONE
            isNext = false
        }

        // result is not used
        val prev = if (position - 1 >= 0) adapter.getItemAt(position - 1) else null
        val isUpperMsgSameUser = prev != null && prev.user?.id == item.user?.id &&
                Logger2.formatDate(AppUtils.parseIsoDateToMillis(prev.writtenAt ?: ""), Locale.getDefault()) == Logger2.formatDate(AppUtils.parseIsoDateToMillis(item.writtenAt ?: ""), Locale.getDefault())
        binding.imgStarProfile.visibility = if (isNext) View.VISIBLE else View.GONE
        binding.layoutStarName.visibility = if (isNext) View.VISIBLE else View.GONE
        binding.textTime.visibility = if (isNext) View.VISIBLE else View.GONE
        // A missing writtenAt is parsed from an empty string, so the shown time depends on how
        // parseIsoDateToMillis handles that.
        binding.textTime.text = Logger2.formatTime(AppUtils.parseIsoDateToMillis(item.writtenAt ?: ""), Locale.getDefault())

        (binding.imgStarProfile.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
            layoutParams.setMargins(
                layoutParams.leftMargin,
                if (isNext) AppUtils.dpToPx(16) else 0,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
            // Reassigning layoutParams makes the view apply the changed top margin: 16dp above a
            // row whose profile block shows, otherwise 0.
            binding.imgStarProfile.layoutParams = layoutParams
        }
        binding.textDate.text = Logger2.formatDateText(AppUtils.parseIsoDateToMillis(item.writtenAt ?: ""), Locale.getDefault())

        adapter.bindThreadLayout(binding.layoutThread, position, item)

        // Clicks on the pop-up area go through CircleActionHandler, which gets both the adapter
        // and this holder.
        binding.layoutPop.setOnClick(CircleActionHandler(20, adapter, this))
        adapter.bindReadReceipt(binding.layoutRead, item)

        // set theme
        binding.textMessage.setTextColor(adapter.nameColor)
        binding.textTime.setTextColor(adapter.quaternaryTextColor)
        binding.textDate.setTextColor(adapter.tertiaryTextColor)
        // This applies the variables set above at once rather than on the next frame, so the row
        // is complete before it is laid out.
        binding.executePendingBindings()
    }
}
