/*
 * Handles four kinds of events for the question-list sheet, chosen by the type given at
 * construction: a click that opens the sort-order popup, a click on the refresh button, a loaded
 * page of questions, and a new total question count. invoke is the single entry point and casts
 * its argument to whatever that kind expects, so input of the wrong kind fails with a
 * ClassCastException. The page and count kinds read and write state kept on the sheet, such as
 * nextCursor, isLast, lastQuestionCount and isFirstTick. The refresh kind hides the button that
 * the count kind later shows again.
 */
package app.circle.sheet

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.adapter.AdapterUpdateAction
import app.circle2.CircleRoomHolder
import app.menu.PopupMenuBuilder
import app.menu.PopupMenuItem
import app.menuaction.MenuItemClickHandler
import app.popup.MenuShowRunnable
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.QuestionListLogger as QuestionListProps
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionCountResponse
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponseSliceResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import com.skydoves.powermenu.PowerMenu
import java.net.URL

// type 0: order menu click, 1: refresh click, 2: question page loaded, other: question count update
class ActionClickHandler(private val sheet: CircleAskListSheet, private val type: Int) : (Any?) -> Unit {

    /**
     * Only kinds 0 and 1 reach here through invoke, and any type other than 0 takes the refresh
     * path.
     */
    fun handleClick(view: View) {
        val type = this.type
        val sheet = this.sheet
        when (type) {
            0 -> {
                val builder = PopupMenuBuilder(sheet.requireContext())
                // Exactly one of the two entries is marked selected: the first when isLatestOrder
                // is true, the second otherwise.
                val latestItem = PopupMenuItem(sheet.getString(R.string.p00243), sheet.isLatestOrder)
                val items = builder.items
                items.add(latestItem)
                items.add(PopupMenuItem(sheet.getString(R.string.p00244), !sheet.isLatestOrder))
                builder.animation = 1
                builder.radius = 10.0f
                builder.shadow = 0.0f
                builder.textColor = ContextCompat.getColor(sheet.requireContext(), R.color.mode_text_tertiary)
                builder.selectedTextColor = ContextCompat.getColor(sheet.requireContext(), R.color.mode_text_primary)
                builder.menuColor = ContextCompat.getColor(sheet.requireContext(), R.color.mode_bg_blue_grey)
                builder.selectedMenuColor = ContextCompat.getColor(sheet.requireContext(), R.color.mode_bg_blue_grey)
                builder.textGravity = 17
                builder.textSize = 14
                val menu = PowerMenu(builder.context, builder)
                menu.A = MenuItemClickHandler(4, sheet, menu)
                menu.z.setOnItemClickListener(menu.G)
                val showRunnable = MenuShowRunnable(25, menu, view)
                // The show is posted only while menu.D is false, the view is attached and its
                // context is not a finishing Activity; D is set to true before posting, and the
                // return skips the F check below.
                if (!menu.D) {
                    if (ViewCompat.isAttachedToWindow(view)) {
                        val context = view.context
                        if (!(context is Activity && context.isFinishing)) {
                            menu.D = true
                            view.post(com.sendbird.android.push.a_2(4, menu, view, showRunnable))
                            return
                        }
                    }
                }
                if (menu.F) {
                    menu.f()
                }
            }
            else -> {
                // Hiding the button before start(true) keeps it hidden until the count kind sees a
                // larger total and shows it again.
                val btnRefresh = sheet.binding.btnRefresh
                btnRefresh.visibility = View.GONE
                sheet.start(true)
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> handleClick(p1 as View)
            1 -> handleClick(p1 as View)
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val result = p1 as Pair<Boolean, AskAnythingQuestionResponseSliceResponse>
                val sheet = this.sheet
                val adapter = sheet.adapter
                if (adapter != null) {
                    if (result.first) {
                        val llEmpty = sheet.binding.llEmpty
                        val emptyItems = result.second.items
                        // Null or empty items show the empty view and hide the list, while any
                        // item does the reverse.
                        llEmpty.visibility = if (emptyItems.isNullOrEmpty()) View.VISIBLE else View.GONE
                        val list = sheet.binding.list
                        val listItems = result.second.items
                        list.visibility = if (!listItems.isNullOrEmpty()) View.VISIBLE else View.GONE
                    }
                    val items = result.second.items
                    if (items != null) {
                        val updateAction = AdapterUpdateAction(adapter, 15)
                        if (items.isNotEmpty()) {
                            val questionItems = adapter.questionItems
                            // New items are appended to the adapter's own question list, and a new
                            // list of the questions followed by the extra items is submitted, so
                            // the extras stay at the end.
                            questionItems.addAll(items)
                            val commitCallback = androidx.emoji2.text.n_2(5, updateAction, adapter, items)
                            adapter.submitList(questionItems + adapter.extraItems, commitCallback)
                        }
                    }
                    // The cursor and last-page flag are stored even when items is null or empty.
                    sheet.nextCursor = result.second.nextId
                    sheet.isLast = result.second.isLast
                    // The shared logger is created lazily under a lock on the class, so concurrent
                    // callers get a single instance.
                    synchronized(ActivityLogger::class) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance!!
                    val bookMarkItem = CircleActivity.bookMarkItem
                    val url = bookMarkItem?.url
                    var host = ""
                    // host becomes the protocol and host joined by "://", which drops the path and
                    // port; a missing or malformed bookmark URL throws here and leaves host empty.
                    try {
                        val parsedUrl = URL(url ?: "")
                        host = parsedUrl.protocol + "://" + parsedUrl.host
                    } catch (e: Exception) {
                    }
                    val webStageInfo = CircleActivity.webStageInfo
                    val roomInfo = CircleRoomHolder.currentRoom()
                    // A null id falls back to empty, which makes the target just "/questionList".
                    var id = sheet.viewModel.id
                    if (id == null) {
                        id = ""
                    }
                    // This is counted after the append above, so adding a page of 10 to 20
                    // questions and 2 extras logs 32.
                    val totalCount = adapter.extraItems.size + adapter.questionItems.size
                    val sendData = SendData()
                        .setTypeLoad()
                        .setTo(id + "/questionList")
                        .setService("SPACE")
                        .addProps(QuestionListProps(id, webStageInfo, roomInfo, totalCount))
                    // From and corporation id are set only when stage info exists, and null values
                    // are sent as empty strings.
                    if (webStageInfo != null) {
                        val stageId = webStageInfo.stageInfo.stageId
                        val from = com.android.billingclient.api.a_2.f(sendData, stageId ?: "", webStageInfo)
                        sendData.setFrom(from ?: "")
                        val corporationId = webStageInfo.corporationId
                        sendData.setCorporationId(corporationId ?: "")
                    }
                    synchronized(ActivityLogger::class) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val sendLogger = ActivityLogger.instance
                    com.android.billingclient.api.a_2.y(
                        com.android.billingclient.api.a_2.p(sendLogger, host, "/"),
                        logger.userLogPath,
                        sendLogger,
                        sendData
                    )
                }
            }
            else -> {
                val response = p1 as AskAnythingQuestionCountResponse?
                val sheet = this.sheet
                if (sheet.isAdded) {
                    // A null response or a null count is treated as 0.
                    val questionCount = response?.totalQuestionedCount?.toLong() ?: 0L
                    // The first count only sets the baseline and keeps refresh hidden; after that,
                    // only a rise updates the label and shows refresh. For example, 3 then 5 shows
                    // 5 with refresh, and a later 4 changes nothing.
                    if (sheet.isFirstTick) {
                        sheet.lastQuestionCount = questionCount
                        sheet.isFirstTick = false
                        sheet.binding.tvCount.text =
                            String.format(sheet.getString(R.string.p00241), questionCount.toString())
                        sheet.binding.btnRefresh.visibility = View.GONE
                    } else if (sheet.lastQuestionCount < questionCount) {
                        sheet.lastQuestionCount = questionCount
                        sheet.binding.tvCount.text =
                            String.format(sheet.getString(R.string.p00241), questionCount.toString())
                        sheet.binding.btnRefresh.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
