/*
 * Handles clicks for two kinds of list item, chosen by type, with the untyped constructor
 * arguments cast to match. Type 0 is a tutorial item: it logs a click event, forwards the item's
 * link data to the owning tutorial dialog's callback, and dismisses the dialog. Every other type
 * is a main-screen banner: it triggers haptic feedback and reports the banner to the item
 * adapter's listener. Arguments of the wrong class throw ClassCastException.
 */
package app.dialog

import android.view.View
import banner.BaseBannerAdapter
import app.home.ListType
import app.home.MainBannerAdapter
import app.home.MainItemAdapter
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.HomeTutorialLog
import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.HomeTutorialResponseData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem

class DialogClickListener(val item: Any, val adapter: BaseBannerAdapter, val option: Int, val viewItem: Any, val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // For type 0, item must be a HomeTutorialResponseData.Item, adapter a
                // TutorialPagerAdapter, option the pager position and viewItem the
                // HomeTutorialDialog.
                val dataItem = item as HomeTutorialResponseData.Item
                val mainAdapter = adapter as TutorialPagerAdapter
                val position = option
                val tutorialDialog = viewItem as HomeTutorialDialog
                // A null or empty url ignores the click entirely: nothing is logged, no callback
                // runs and the dialog stays open.
                dataItem.url?.let {
                    if (it.isNotEmpty()) {
                        // Creates the shared logger lazily, locking on its class so that
                        // concurrent clicks cannot create two instances.
                        synchronized(ActivityLogger::class.java) {
                            if (ActivityLogger.instance == null) {
                                ActivityLogger.instance = ActivityLogger()
                            }
                        }
                        val logger = ActivityLogger.instance!!
                        // Folds the position into 0..count-1. For example, position 7 with 3 items
                        // gives index 1. An adapter with zero items throws ArithmeticException
                        // here.
                        val index = position % mainAdapter.getItemCount()
                        synchronized(ActivityLogger::class.java) {
                            if (ActivityLogger.instance == null) {
                                ActivityLogger.instance = ActivityLogger()
                            }
                        }
                        val sender = ActivityLogger.instance!!
                        // Builds a click event addressed to PrefKeys.clickPopupKey, carrying the
                        // index and the item. It is handed to a helper along with the logger's
                        // base URL, its log path and the sender.
                        val data = SendData().setTypeClick().setTo(PrefKeys.clickPopupKey)
                            .addProps(HomeTutorialLog(index, dataItem))
                        com.android.billingclient.api.a_2.y(StringBuilder().append(logger.baseUrl), logger.logPath, sender, data)
                        // The dialog is dismissed whether or not an actionCallback is set.
                        tutorialDialog.actionCallback?.onAction(dataItem.useExternalBrowser, dataItem.url, dataItem.ad, dataItem.adid)
                        tutorialDialog.dismiss()
                    }
                }
            }
            else -> {
                // For any type other than 0, item must be a MainItemAdapter, adapter a
                // MainBannerAdapter and viewItem the MainItemViewItem of the row.
                val mainAdapter = item as MainItemAdapter
                val adapter = adapter as MainBannerAdapter
                val mainItemViewItem = viewItem as MainItemViewItem

                view.performHapticFeedback(16)
                // Passes the banner adapter's own viewItem and position together with option and
                // the row item, tagged ListType.BANNER.
                mainAdapter.listener.invoke(ListType.BANNER, adapter.viewItem, option, mainItemViewItem, adapter.position)
            }
        }
    }
}
