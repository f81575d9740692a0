/*
 * Sets up a chat list row: it caps the message bubble's width relative to the screen and attaches
 * the long-click and profile-click handlers.
 */
package app.circle2

import androidx.constraintlayout.widget.ConstraintLayout
import app.tracking.AnalyticsTracker
import app.binding.ListItemBinding
import app.util.ClickHandler

class RoomItemViewHolder(val adapter: CircleStarChatAdapter, @JvmField val binding: ListItemBinding) : BaseItemViewHolder(adapter, binding) {
    companion object {
        @JvmField
        val defaultPosition: Int = 0
    }

    init {
        val view = binding.layoutMessage
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        // 80% of the screen width left after a 64dp margin
        layoutParams.matchConstraintMaxWidth = (AnalyticsTracker.displayMetrics(adapter.context, "<this>").widthPixels - (AnalyticsTracker.displayMetrics(adapter.context, "<this>").density * 64.0 + 0.5).toInt()) / 10 * 8
        // Reassigning the params applies the new maximum width. For example, a screen 1080px wide
        // at density 3 gives (1080 − 192) / 10 * 8 = 704px, because integer division drops the
        // remainder before the multiply.
        view.layoutParams = layoutParams
        binding.textMessage.setOnLongClickListener(ChatLongClickListener(adapter, this, 0))
        binding.imgStarProfile.setOnClickListener(ClickHandler(adapter, 10))
    }
}
