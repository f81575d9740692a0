/*
 * Rebuilds the secondary list from a new list of sections. It drops nulls and sections whose type
 * matches no ListType. Each banner section in LIST view is split into one row per item. Afterwards
 * it may mark the bookmark tooltip as pending, refreshes the adapter and hides the loading
 * indicator.
 */
package app.home

import android.app.Activity
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.main.model.MainViewItem

class MainListUpdateHandler(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        // The cast is unchecked, so a list holding other element types fails only when elements
        // are used.
        val viewItems = item as ArrayList<MainViewItem?>?
        if (viewItems != null) {
            val adapter = activity.secondaryAdapter
            // Old rows are cleared, so the adapter holds only this update.
            adapter.items.clear()
            for (vItem in viewItems) {
                if (vItem != null && ListType.values().any { vItem.type == it.type }) {
                    // Example: a banner list with 3 items gives 3 rows with pIndex 0, 1 and 2.
                    // Only row 0 is marked first and only row 2 is marked last.
                    if (vItem.type == "banner" &&
                        vItem.viewType == MainViewItem.ViewType.LIST
                    ) {
                        vItem.items?.let { vItems ->
                            var pIndex = 0
                            for (ci in vItems) {
                                // Each row is copied from the section but holds a single item.
                                val cItem = MainViewItem(vItem)
                                cItem.items = listOf(ci)
                                cItem.pIndex = pIndex
                                cItem.isBannerListFirst = pIndex == 0
                                cItem.isBannerListLast = pIndex == vItems.size - 1
                                adapter.items.add(cItem)
                                pIndex++
                            }
                        }
                        continue

                    } else {
                        adapter.items.add(vItem)
                    }
                }
            }

            // Until the stored flag is true, the my-stage adapter is told that a tooltip is
            // pending on every update.
            val pref = activity.getSharedPreferences(activity.packageName, Activity.MODE_PRIVATE)
            if (!pref.getBoolean(
                    "KEY_FIRST_KQ_BOOKMARK_TOOLTIP",
                    false
                )
            ) {
                activity.mainMyStageAdapter.tooltipPending = true
            }
            // A full refresh follows because rows may have been added, removed or split.
            adapter.notifyDataSetChanged()
        }
        // Runs even when the input is null, so loading is always hidden.
        activity.setLoadingVisible(false)
    }
}
