/*
 * Routes one three-argument callback to one of several screens' handlers, chosen by kind: sticker
 * hide and show on the sort sheet, theme color preview, a plain Boolean callback, ask-list clicks,
 * category-list clicks, bookmark selection, and recent-search clicks for any other kind. Each
 * branch casts receiver and the three untyped arguments to the types it expects, so pairing a kind
 * with the wrong receiver or arguments fails at runtime. The sticker and recent-search branches
 * also fetch the shared logger singleton, build a click event on a fresh SendData and hand it to
 * a_2.y for sending.
 */
package app.bottomsheet

import android.graphics.Color

import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.a_2

import com.elrivan.bstage.browser.common.AnalyticsData
import com.elrivan.bstage.browser.database.entity.RecentSearch
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem
import com.elrivan.bstage.browser.ui.search.SearchActivity

import analytics.tracking.TrackingAction

import app.binding.ListScreenBinding2
import app.circle.sheet.CircleAskListSheet
import app.home.BookmarkAdapter
import app.home.ListType
import app.home.MainCategoryListFragment
import app.tracking.EventTracker as SendDataBuilder
import app.theme2.ThemeColorBottomSheet
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.RecentSearchLogger
import app.tracking.StickerEditLogBuilder
import app.tracking.StickerHideClickEvent
import app.tracking.StickerHideLog
import app.tracking.StickerShowLogBuilder
import app.util.AppUtils

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.launch

import java.io.File
import java.net.URL

/**
 * Three-argument callback shared by several screens; [kind] selects which screen's
 * handling runs and [receiver] is the screen object it acts on.
 */
class MultiActionFunction(val receiver: Any?, val kind: Int) : Lambda<Unit>(3),
    Function3<Any?, Any?, Any?, Unit> {
    /**
     * The meaning of p1, p2 and p3 depends entirely on kind; a cast to a non-null type such as Int
     * throws if the caller passes null or a different type, so callers must match the argument
     * order of the branch they target.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when(kind) {
            0 -> {
                val mode = p1 as Int
                // Nullable because the adapter may pass no item; indexOf and remove below then
                // match by equality against null.
                val clicked = p2 as EmoticonSortListAdapter.Data?
                val pos = p3 as Int

                // mode 0 comes from the hide button; the item is moved out of the adapter's
                // current list into hiddenSortData or shownSortData.
                with(receiver as StickerSortBottomSheet) {
                    // mode 0 moves the sticker to the hidden list, anything else to the shown list
                    when (mode) {
                        0 -> {
                            AppUtils.logError("EmoticonSortAdapter hidden click position = $pos", "max")
                            AppUtils.logError("EmoticonSortAdapter hidden click item = $clicked", "max")
                            // The index is read before removal so notifyItemRemoved can report the
                            // row's old position.
                            val index = emoticonSortAdapter.getItems().indexOf(clicked)
                            // Inserting at position 0 puts the most recently moved sticker at the
                            // head of the hidden list.
                            hiddenSortData.add(0, clicked)
                            emoticonSortAdapter.getItems().remove(clicked)
                            emoticonSortAdapter.notifyItemRemoved(index)
                            // A circle room is checked before a live room; when neither is set the
                            // sticker still moves but no log is sent.
                            if (circleRoomInfo != null) {
                                // Creates the logger singleton lazily; the null check and
                                // assignment share one class lock, so concurrent callers cannot
                                // create two instances.
                                synchronized(ActivityLogger::class.java) {
                                    if (ActivityLogger.instance == null) {
                                        ActivityLogger.instance = ActivityLogger()
                                    }
                                }
                                val logger = ActivityLogger.instance!!

                                synchronized(ActivityLogger::class.java) {
                                    if (ActivityLogger.instance == null) {
                                        ActivityLogger.instance = ActivityLogger()
                                    }
                                }
                                val activityLogger = ActivityLogger.instance!!

                                // Without a bookmark the URL is empty, and its origin becomes the
                                // site domain used to build the log address.
                                val url = bookMarkItem?.url ?: ""
                                val siteDomain = AppUtils.getUrlOrigin(url)
                                val category = "SPACE"
                                val position = "stickerHideBtn"
                                val from = stageInfo

                                // Builds a click event with position "stickerHideBtn" and category
                                // "SPACE", carrying the circle room, stage info and sticker id, or
                                // "" when the item is null.
                                val data2 = SendDataBuilder.click(SendData(), position, category)
                                    .addProps(StickerHideLog(circleRoomInfo, from, clicked?.id ?: ""))

                                // Origin and corporation fields are filled only when stage info
                                // exists; a null result from a_2.f is stored as "".
                                if (from != null) {
                                    val stageId = from.stageInfo.stageId ?: ""
                                    val invoke = a_2.f(data2, stageId, from)
                                    data2.setFrom_2(invoke ?: "")
                                    data2.setCorporationId_2(from.corporationId ?: "")
                                }
                                // The log address is built from the logger, the site domain and
                                // the path "/", then sent together with the logger's userLogPath.
                                val appLogUrl = a_2.p(activityLogger, siteDomain, "/")
                                a_2.y(appLogUrl, logger.userLogPath, activityLogger, data2)
                            } else if (liveRoomItem != null) {
                                synchronized(ActivityLogger::class.java) {
                                    if (ActivityLogger.instance == null) {
                                        ActivityLogger.instance = ActivityLogger()
                                    }
                                }
                                val logger = ActivityLogger.instance!!
                                synchronized(ActivityLogger::class.java) {
                                    if (ActivityLogger.instance == null) {
                                        ActivityLogger.instance = ActivityLogger()
                                    }
                                }
                                val activityLogger = ActivityLogger.instance!!
                                val url = bookMarkItem?.url ?: ""
                                val siteDomain = AppUtils.getUrlOrigin(url)
                                val pathname = "/"
                                val category = "SPACE"
                                val position = "stickerHideBtn"
                                val from = stageInfo
                                val data = SendDataBuilder.click(SendData(), position, category)
                                    .addProps(StickerHideClickEvent(liveRoomItem, from, clicked?.id ?: ""))
                                if (from != null) {
                                    val stageId = from.stageInfo.stageId ?: ""
                                    val invoke = a_2.f(data, stageId, from)
                                    data.setFrom_2(invoke ?: "")
                                    data.setCorporationId_2(from.corporationId ?: "")
                                }
                                val appLogUrl = a_2.p(activityLogger, siteDomain, pathname)
                                a_2.y(appLogUrl, logger.userLogPath, activityLogger, data)
                            }
                        }
                        else -> {
                            // Mirrors the hide path: old index first, then front insert into
                            // shownSortData and removal from the adapter.
                            val index = emoticonSortAdapter.getItems().indexOf(clicked)
                            shownSortData.add(0, clicked)
                            emoticonSortAdapter.getItems().remove(clicked)
                            emoticonSortAdapter.notifyItemRemoved(index)
                            if (circleRoomInfo != null) {
                                synchronized(ActivityLogger::class.java) {
                                    if (ActivityLogger.instance == null) {
                                        ActivityLogger.instance = ActivityLogger()
                                    }
                                }
                                val logger = ActivityLogger.instance!!

                                synchronized(ActivityLogger::class.java) {
                                    if (ActivityLogger.instance == null) {
                                        ActivityLogger.instance = ActivityLogger()
                                    }
                                }
                                val activityLogger = ActivityLogger.instance!!

                                val url = bookMarkItem?.url ?: ""
                                // Derives the origin by hand as protocol + "://" + host, so for an
                                // https URL with a path, query or port only the scheme and host
                                // remain; an empty or malformed URL throws and yields "".
                                val siteDomain = try {
                                    val parsed = URL(url)
                                    parsed.protocol + "://" + parsed.host
                                } catch (e: Exception) {
                                    ""
                                }
                                val from = stageInfo

                                // Uses position "stickerShowBtn" with category "SPACE"; the circle
                                // room is already known to be non-null here.
                                val logData2 = SendDataBuilder.click(SendData(), "stickerShowBtn", "SPACE")
                                    .addProps(StickerShowLogBuilder(circleRoomInfo!!, from, clicked?.id ?: ""))
                                if (from != null) {
                                    val stageId = from.stageInfo.stageId ?: ""
                                    val invoke = a_2.f(logData2, stageId, from)
                                    logData2.setFrom_2(invoke ?: "")
                                    logData2.setCorporationId_2(from.corporationId ?: "")
                                }
                                val appLogUrl = a_2.p(activityLogger, siteDomain, "/")
                                a_2.y(appLogUrl, logger.userLogPath, activityLogger, logData2)
                            } else if (liveRoomItem != null) {
                                synchronized(ActivityLogger::class.java) {
                                    if (ActivityLogger.instance == null) {
                                        ActivityLogger.instance = ActivityLogger()
                                    }
                                }
                                val logger = ActivityLogger.instance!!

                                synchronized(ActivityLogger::class.java) {
                                    if (ActivityLogger.instance == null) {
                                        ActivityLogger.instance = ActivityLogger()
                                    }
                                }
                                val activityLogger = ActivityLogger.instance!!
                                val url = bookMarkItem?.url ?: ""
                                val siteDomain = try {
                                    val parsed = URL(url)
                                    parsed.protocol + "://" + parsed.host
                                } catch (e: Exception) {
                                    ""
                                }
                                val from = stageInfo
                                // For live rooms the show click is built with
                                // StickerEditLogBuilder but the same "stickerShowBtn" position.
                                val data = SendDataBuilder.click(SendData(), "stickerShowBtn", "SPACE")
                                    .addProps(StickerEditLogBuilder(liveRoomItem!!, from, clicked?.id ?: ""))

                                if (from != null) {
                                    val stageId = from.stageInfo.stageId ?: ""
                                    val invoke = a_2.f(data, stageId, from)
                                    data.setFrom_2(invoke ?: "")
                                    data.setCorporationId_2(from.corporationId ?: "")
                                }
                                val appLogUrl = a_2.p(activityLogger, siteDomain, "/")
                                a_2.y(appLogUrl, logger.userLogPath, activityLogger, data)
                            }
                        }
                    }
                    // Runs after either move, whichever room branch ran, so the sheet refreshes
                    // its empty-state view even when nothing was logged.
                    emoticonSortAdapter.isDragging = true
                    updateEmptyView()
                }
            }
            1 -> {
                val isCustomColor = p1 as Boolean
                val selectedColor = p2 as String
                val themeIndex = p3 as Int
                // Stores the picked theme index and color on the sheet, then previews the color on
                // the card.
                with(receiver as ThemeColorBottomSheet) {
                    this.themeIndex = themeIndex
                    lastSelectedColor = selectedColor

                    val dialogView = binding as ListScreenBinding2
                    // Color.parseColor throws IllegalArgumentException if the string is not a
                    // color it can parse, such as "#RRGGBB" or "#AARRGGBB".
                    dialogView.cardView.setCardBackgroundColor(Color.parseColor(selectedColor))
                }
            }
            2 -> {
                val bitmap = p1 as File
                val isAnimated = p2 as Boolean
                val isSticker = p3 as Boolean
                @Suppress("UNCHECKED_CAST")
                val callback = receiver as (Boolean) -> Unit
                // Only the third argument reaches the callback; the file and the second flag are
                // cast but not forwarded.
                callback.invoke(isSticker)
            }
            3 -> {
                val position = p1 as Int
                val item = p2 as AskAnythingQuestionResponse
                val isVisible = p3 as Boolean

                with(receiver as CircleAskListSheet) {
                    // The handler receives the sheet itself along with the clicked question and
                    // the visibility flag.
                    onItemClick.invoke(this, item, isVisible)
                }
            }
            4 -> {
                val clicked = p1 as Boolean
                val clickedPos = p2 as Int
                val viewItem = p3 as MainItemViewItem?

                with(receiver as MainCategoryListFragment) {
                    // Forwards with a fixed ListType.CATEGORY_LIST plus the fragment's own
                    // selectedItem and selectedPosition; if no handler is set the click is
                    // dropped.
                    itemClickHandler?.invoke(
                        ListType.CATEGORY_LIST,
                        selectedItem,
                        clickedPos,
                        viewItem,
                        selectedPosition
                    )
                }
            }
            5 -> {
                val checked = p1 as Boolean
                val viewItem = p2 as BookMarkViewItem?
                val clickedPos = p3 as Int?

                with(receiver as BookmarkAdapter) {
                    // Passes the adapter's current selectionMode first; nothing happens when scope
                    // is null.
                    scope?.invoke(selectionMode, checked, viewItem, clickedPos)
                }
            }
            else -> {
                // recent search item: delete button or the keyword itself was clicked
                val isDeleteClicked = p1 as Boolean
                // A null item makes both the delete and the keyword branch do nothing.
                val clickedItem = p2 as RecentSearch?
                val pos = p3 as Int
                with(receiver as SearchActivity) {
                    if (isDeleteClicked) {
                        if (clickedItem != null) {
                            // Records the delete in analytics before sending the app log event and
                            // removing the stored search.
                            AppUtils.logAnalyticsEvent(this, "event_search_recent_delete_click")
                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            val logger = ActivityLogger.instance!!

                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            val activityLogger = ActivityLogger.instance!!
                            // Click event addressed to "deleteRecent", sent to the logger's
                            // baseUrl combined with appLogPath.
                            val data = SendData().setTypeClick().setTo_2("deleteRecent").addProps(TrackingAction.trackDeleteRecent)
                            a_2.y(StringBuilder().append(logger.baseUrl), logger.appLogPath, activityLogger, data)
                            // The view model and id are captured in locals so the coroutine does
                            // not read activity state later; deletion runs asynchronously in
                            // viewModelScope and is cancelled if that scope is cleared.
                            val searchViewModel = viewModel
                            val id = clickedItem.id
                            searchViewModel.viewModelScope.launch {
                                searchViewModel.deleteRecentSearch(id)
                            }
                        }
                    } else {
                        if (clickedItem != null) {
                            // Sends the keyword, or "" when it is null, and the clicked position
                            // to analytics.
                            AppUtils.logAnalyticsEvent(
                                this,
                                "event_search_recent_click",
                                AnalyticsData("clickKeyword", clickedItem.search ?: ""),
                                AnalyticsData("clickPos", pos)
                            )

                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            val logger = ActivityLogger.instance!!

                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            val activityLogger = ActivityLogger.instance!!
                            // Click event addressed to "recentKeyword", with properties built from
                            // the item, its position and the constant 1.
                            val data = SendData().setTypeClick().setTo_2("recentKeyword").addProps(RecentSearchLogger(clickedItem, pos, 1))
                            a_2.y(StringBuilder().append(logger.baseUrl), logger.appLogPath, activityLogger, data)

                            // Puts the chosen keyword back into the search box.
                            binding.searchInput.setText(clickedItem.search)
                        }
                    }
                }
            }
        }
    }

}
