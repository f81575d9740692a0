/*
 * Handles a click on a main-list item. It logs an analytics event and, for a non-null item, sends
 * a click record with section details. It then routes by URL. Links in the app's own scheme open
 * through an ACTION_VIEW intent. Items flagged for the external browser open there, and everything
 * else, including a null item, goes to addBookmarkFromItem.
 */
package app.home

import android.content.Intent
import android.net.Uri
import app.tracking.AnalyticsTracker as ActivityLogger
import app.util.AppUtils
import com.elrivan.bstage.browser.common.AnalyticsData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem
import com.elrivan.bstage.browser.ui.main.model.MainViewItem
import com.elrivan.bstage.kq.R

class MainItemClickHandler2(private val activity: MainActivity) :
    (ListType, MainViewItem?, Int, Any?, Int?) -> Unit {

    override fun invoke(
        type: ListType,
        parent: MainViewItem?,
        pIndex: Int,
        item: Any?,
        index: Int?,
    ) {
        // Item must be a MainItemViewItem or null, otherwise this cast throws ClassCastException.
        val itemViewItem = item as MainItemViewItem?
        AppUtils.logAnalyticsEvent(activity, "event_home_click",
            AnalyticsData("type", type.type),
            AnalyticsData("stageId", itemViewItem?.stageId ?: ""),
            AnalyticsData("url", itemViewItem?.url ?: ""),
            AnalyticsData("index", "$pIndex")
        )
        // The detailed click record is only built and sent when the item is non-null. The
        // analytics event above is sent either way.
        itemViewItem?.let { clickedItem: MainItemViewItem ->
            val logger = ActivityLogger.getTracker()
            // Uses titleEn when it is non-empty. Otherwise it falls back to the section type,
            // which may itself be null.
            val sectionTitle =
                if (!parent?.titleEn.isNullOrEmpty()) parent?.titleEn else parent?.type
            val sendData = SendData().setTypeClick()
                .setTo("sectionItem")
                .addProps {
                    value = com.google.gson.JsonObject().also { props ->
                        props.addProperty("sectionTitle", sectionTitle)
                        props.addProperty("sectionType", parent?.type)
                        props.addProperty("stageId", clickedItem.stageId)
                        props.addProperty("url", clickedItem.url)
                        props.addProperty("pIndex", pIndex)
                        props.addProperty("index", index)
                    }
                }
            // send the click log to the logger's endpoint
            com.android.billingclient.api.a_2.y(
                StringBuilder().append(logger.logBaseUrl),
                logger.logPath,
                logger,
                sendData
            )
        }

        // For a URL like "<scheme>://page", the intent is started and the handler returns. No
        // bookmark is added.
        val itemUrl = itemViewItem?.url
        if (itemUrl != null &&
            itemUrl.startsWith(activity.getString(R.string.scheme_name) + "://")
        ) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(itemUrl)
            activity.startActivity(intent)
            return

        } else {
            val url = itemViewItem?.url
            // A flagged item with a null URL falls through to addBookmarkFromItem.
            if (itemViewItem?.useExternalBrowser == true && url != null) {
                //외부 브라우져로 연결
                AppUtils.openUrlInBrowser(activity, url)
            } else {
                activity.addBookmarkFromItem(itemViewItem)
            }
        }
    }
}
