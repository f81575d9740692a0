/*
 * Takes a pair whose first item is an optional image item, logs its path, stores that path as the
 * sheet's title (empty when null), and passes false to imageUploaded's h.
 */
package app.circle.sheet

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem

class ImageUrlCallback(
    private val owner: CircleAskSheet
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        any as Pair<*, *>
        com.android.billingclient.api.a_2.w("cdnUrl = ", (any.first as CirclePrivateMessageItem.ImageItem?)?.path, "dev")
        owner.title = (any.first as CirclePrivateMessageItem.ImageItem?)?.path ?: ""
        owner.viewModel.imageUploaded.h(false)
    }
}
