/*
 * Loads home sections and posts the ones worth showing to the view model's bookmark list. load
 * wraps the request in CoroutineRunner and branches on the result. On success it filters sections
 * into MainViewItem entries. On error it posts CircleErrorCode.UNKNOWN to the errors stream
 * instead.
 */
package app.home

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.CircleErrorCode
import com.elrivan.bstage.browser.network.data.HomeItemResponseData
import com.elrivan.bstage.browser.network.data.HomeResponseWrapperData
import com.elrivan.bstage.browser.ui.main.model.MainViewItem
import app.network.CoroutineRunner

class HomeSectionsLoader(
    private val viewModel: BookMarkViewModel,
    private val key: String,
) {
    suspend fun load() {
        // Only ApiSuccess and ApiError are handled, and the success payload is cast to
        // HomeResponseWrapperData, so any other payload type throws.
        when (val result = CoroutineRunner.safeCall { fetchUrlAndStoreCoroutine(key) }) {
            is ApiSuccess -> {
                val data = result.data as HomeResponseWrapperData
                data.id
                val items = arrayListOf<MainViewItem>()
                data.sections.forEach { section ->
                    if ((section.category != null && section.category.orEmpty().size > 0)) {
                        val removeList = arrayListOf<HomeItemResponseData>()
                        // tag stays true only while every category scanned has no items. For
                        // example, item counts [0, 3] set it false and queue the first category
                        // for removal. Counts [0, 0] leave it true, so the section is dropped.
                        var tag = true
                        section.category.orEmpty().forEach {
                            if (it.items.orEmpty().size > 0)
                                tag = false
                            else
                                removeList.add(it)
                        }
                        // 移除沒有任何項目的分類
                        removeList.forEach {
                            // Removal runs after the scan, so section.category is not replaced
                            // while it is being iterated. It is rewritten even for sections that
                            // end up dropped.
                            section.category = dd.q_2.A0(section.category.orEmpty(), it)
                        }
                        if (tag == false) {
                            items.add(MainViewItem(section))
                        }
                    } else if (section.items != null && section.items.size > 0) {
                        // A section without categories is kept only if its own items list is
                        // non-empty.
                        items.add(MainViewItem((section)))
                    }
                }

                viewModel.bookMarkList.setValue(items)
            }

            is ApiError -> viewModel.errors.setValue(CircleErrorCode.UNKNOWN)
        }
    }
}
