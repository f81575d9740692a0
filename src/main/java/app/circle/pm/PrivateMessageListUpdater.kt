package app.circle.pm

import app.chat.ChatMessageWrapper
import app.stream.HandlerProvider
import app.util.AppUtils
import app.bottomsheet.FullScreenSheet
import app.circle2.CircleMediaPagerFragment
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse

/**
 * Purpose:
 *  Builds the media list from a private message response and either opens the media viewer
 *  or appends the list to the fragment's adapter.
 */
class PrivateMessageListUpdater(
    private val templateWrapper: ChatMessageWrapper,
    private val fragment: PrivateLockerFragment,
    private val me: Boolean,
) : Function1<CirclePrivateMessageResponse?, Unit> {
    override fun invoke(response: CirclePrivateMessageResponse?) {
        // Reset before the isAdded check, so the flag clears even when a detached fragment shows
        // nothing.
        fragment.isShowingMedia = false
        if (!fragment.isAdded) {
            return
        }
        val filteredMessages = ArrayList<ChatMessageWrapper>()
        // A null response or item list yields an empty list; every wrapper copies circle, user and
        // theme context from the template.
        response?.items?.forEach { item ->
            val wrapper = ChatMessageWrapper()
            wrapper.message = item
            wrapper.circleId = templateWrapper.circleId
            wrapper.circleName = templateWrapper.circleName
            wrapper.userId = templateWrapper.userId
            wrapper.isHost = templateWrapper.isHost
            wrapper.baseUrl = templateWrapper.baseUrl
            wrapper.isStar = templateWrapper.isStar
            wrapper.nickname = templateWrapper.nickname
            wrapper.profileImageUrl = templateWrapper.profileImageUrl
            wrapper.theme = templateWrapper.theme
            // Video and audio only count once processing is complete
            if (item.type == "PRIVATE_MESSAGE_VIDEO" || item.type == "PRIVATE_MESSAGE_AUDIO") {
                wrapper.media = if (item.type == "PRIVATE_MESSAGE_AUDIO") item.audio else item.video
                if (wrapper.media?.status == "COMPLETE") {
                    filteredMessages.add(wrapper)
                }
            } else {
                // An image item without an image or path gets an empty path.
                wrapper.imagePath = if (item.image != null) item.image?.path ?: "" else ""
                wrapper.isImage = true
                filteredMessages.add(wrapper)
            }
        }
        AppUtils.logError("add size " + filteredMessages.size, "showMediaList")
        var selectedIndex = 0
        // The last match wins; with no matching id the viewer opens at index 0.
        filteredMessages.forEachIndexed { index, wrapper ->
            if (wrapper.message?.id == templateWrapper.message?.id) {
                selectedIndex = index
            }
        }
        // When me is false, an already added viewer stays and nothing new opens; otherwise the old
        // one is dismissed and replaced. Errors during this check are ignored so a new viewer
        // still opens.
        if (!me) {
            try {
                val existingViewModel = fragment.viewModel
                if (existingViewModel != null) {
                    if (existingViewModel.isAdded) {
                        return
                    }
                    existingViewModel.dismiss()
                }
            } catch (e: Exception) {
            }
            // The media viewer: a full-screen sheet paging through the list, opened at the tapped
            // item. Closing it lets the locker redraw its grid.
            val storyViewModel = FullScreenSheet()
            storyViewModel.childFragment = CircleMediaPagerFragment(filteredMessages, selectedIndex, fragment.isSelecting, false, true)
            storyViewModel.onDismissCallback = StickerListTask(fragment, 1)
            filteredMessages.forEach { it.onPrimaryClick = { storyViewModel.dismiss() } } // the top bar's back closes the viewer
            storyViewModel.show(fragment.requireActivity().supportFragmentManager, "dsf")
            fragment.viewModel = storyViewModel
            return
        }
        // When me is true the list is appended to the locker's grid instead of opening a viewer.
        fragment.adapter?.submitMessages(filteredMessages, HandlerProvider.PROVIDER_11)
    }
}
