/*
 * Turns a page of private messages into chat wrappers for the media pager fragment and adds the
 * new ones to its adapter. Each wrapper copies its shared fields from the template. Video and
 * audio items are kept only once their media is COMPLETE, and every other item becomes an image
 * entry. Items whose id the adapter already shows are dropped. The rest are appended on refresh or
 * put at the front otherwise, each way with a ResetFlagLambda callback.
 */
package app.circle2

import app.util.AppUtils
import app.chat.ChatMessageWrapper
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse

class PrivateMessageLoadCallback(
    private val fragment: CircleMediaPagerFragment,
    private val template: ChatMessageWrapper,
    private val isRefresh: Boolean
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        // A null body, or one without items, leaves the list empty, and loadRequested is then
        // cleared below.
        val body = data as CirclePrivateMessageResponse?
        if (!fragment.isAdded) {
            fragment.loadRequested = false
            return
        }

        val wrappers = arrayListOf<ChatMessageWrapper>()

        body?.items?.let { items ->
            for (item in items) {
                val wrapper = ChatMessageWrapper().apply {
                    this.item = item
                    this.messageType = template.messageType
                    this.sendTime = template.sendTime
                    this.status = template.status
                    this.roomId = template.roomId
                    this.userId = template.userId
                    this.isRead = template.isRead
                    this.isPinned = template.isPinned
                    this.thumbnailUrl = template.thumbnailUrl
                    this.isDeleted = template.isDeleted
                    this.onPrimaryClick = template.onPrimaryClick // the viewer's close
                }

                // Audio reuses the video field: for PRIVATE_MESSAGE_AUDIO it holds item.audio. A
                // status other than COMPLETE, or a null one, skips the item.
                if (item.type == "PRIVATE_MESSAGE_VIDEO" || item.type == "PRIVATE_MESSAGE_AUDIO") {
                    wrapper.video = if (item.type == "PRIVATE_MESSAGE_AUDIO") item.audio else item.video
                    if (wrapper.video?.status == "COMPLETE") {
                        wrappers.add(wrapper)
                    }
                } else {
                    // Any other type, a null type included, is treated as an image, and a missing
                    // image gives an empty path.
                    wrapper.path = item.image?.path ?: ""
                    wrapper.isImage = true
                    wrappers.add(wrapper)
                }
            }
        }

        // Skip items the adapter already shows
        AppUtils.logError(wrappers.size.toString(), "sdsdsa2dsd")
        val duplicates = arrayListOf<ChatMessageWrapper>()
        wrappers.forEach { w ->
            AppUtils.logError("${w.state()} | ${w.item?.id}", "sdsdsa2dsd")
            // Matching compares ids only, so a null id matches an existing null id. Each new
            // wrapper scans the whole currentList.
            for (existing in fragment.adapter.currentList) {
                if ((existing as ChatMessageWrapper).item?.id == w.item?.id) {
                    duplicates.add(w)
                    break
                }
            }
        }

        wrappers.removeAll(duplicates)
        AppUtils.logError(wrappers.size.toString(), "sdsdsa2dsd")
        wrappers.forEach { w ->
            AppUtils.logError("${w.state()} | ${w.item?.id}", "sdsdsa2dsd")
        }

        // For example, three new items with two already shown leave one to add.
        if (wrappers.size == 0) {
            fragment.loadRequested = false
        } else if (isRefresh) {
            // Refresh appends at the end. Otherwise the items are inserted at index 0 of the
            // adapter's list and submitDistinct applies them.
            fragment.adapter.appendItems(wrappers, ResetFlagLambda(fragment, 0))
        } else {
            val adapter = fragment.adapter
            val callback = ResetFlagLambda(fragment, 1)
            if (wrappers.isNotEmpty()) {
                adapter.items.addAll(0, wrappers)
                adapter.submitDistinct(CallbackRunner(callback, 1))
            }
        }
    }
}
