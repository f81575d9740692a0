package app.circle.pm

import app.bottomsheet.FullScreenSheet
import app.callback.BooleanCallback
import app.circle2.CircleMediaPagerFragment
import app.chat.ChatMessageWrapper
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

/**
 * Gets the media messages loaded around item and shows them in the media pager, opened at item.
 * Pages before and after are loaded by the pager through the view model. A null response (an
 * error) or a destroyed screen shows nothing.
 */
class MessagesAroundCallback(
    private val item: CirclePrivateMessageItem,
    private val activity: PrivateMessageActivity,
    private val isMine: Boolean,
) : BooleanCallback {
    override fun invoke(p1: Any?): Any? {
        val response = p1 as CirclePrivateMessageResponse?
        if (response == null || activity.isDestroyed) return Unit
        val media = ArrayList<ChatMessageWrapper>()
        val sheet = FullScreenSheet()
        for (message in response.items) {
            val wrapper = ChatMessageWrapper()
            wrapper.message = message
            wrapper.media = if (message.type == "PRIVATE_MESSAGE_AUDIO") message.audio else message.video
            wrapper.url = message.image?.path
            wrapper.viewModel = activity.chatViewModel
            wrapper.circleId = activity.circleId
            wrapper.bookMarkItem = CircleActivity.bookMarkItem
            wrapper.creator = message.user // the top bar's avatar and name
            wrapper.onPrimaryClick = { sheet.dismiss() } // the top bar's back closes the viewer
            media.add(wrapper)
        }
        val index = media.indexOfFirst { it.message?.id == item.id }.coerceAtLeast(0)
        sheet.childFragment = CircleMediaPagerFragment(media, index, isMine, false, true)
        sheet.show(activity.supportFragmentManager, "pm_media")
        return Unit
    }
}
