package app.home

import app.callback.FileCallback
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem
import com.elrivan.bstage.browser.ui.main.model.MainViewItem

/**
 * Forwards an item click to the adapter's listener, as a card click (0) or a list click (other values).
 */
class BannerClickHandler(
    private val mAdapter: MainItemAdapter,
    private val viewItem: MainViewItem?,
    private val position: Int,
    private val itemsViewType: Int
) : FileCallback {
    private fun dispatchClick(i: Int, item: MainItemViewItem) {
        when (itemsViewType) {
            // Nothing happens when the adapter has no listener.
            0 -> mAdapter.listener.invoke(ListType.CARD, viewItem, i, item, position)
            else -> mAdapter.listener.invoke(ListType.LIST, viewItem, i, item, position)
        }
    }

    /**
     * isAdded is ignored, and this viewItem is the clicked item, which shadows the constructor's
     * MainViewItem.
     */
    override fun invoke(isAdded: Any?, index: Any?, viewItem: Any?): Any {
        dispatchClick(index as Int, viewItem as MainItemViewItem)
        return Unit
    }
}
