/*
 * Routes a generic two-argument callback to one of several screens, picking the handler from
 * `kind` and casting `target` and both arguments to the types that kind expects. A `kind` that
 * does not match the target's real type fails with a ClassCastException. Several kinds share one
 * helper: the VOD player serves kinds 2 and 3, and selection handling serves kinds 4 and 6. Those
 * helpers then branch on `kind` again to choose the screen type. Most branches build a SendData
 * click event, attach the stage and corporation data when a stage is known, and send it through
 * the lazily created `ActivityLogger.instance` singleton.
 */
package app.bottomsheet

import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.ListProgressBinding
import storage.PostDelayedRunnable as ActionLambda
import app.chat.ChatMessageWrapper
import app.circle.pm.PrivateLockerFragment
import app.circle.sheet.LockerClickHandler
import app.circle.sheet.MediaDownloadViewModel
import app.circle.sheet.PmTopMenuBottomSheet
import app.circle2.CircleLauncher
import app.circle2.CircleVodPlayerFragment
import app.util.EventTracker
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.AllMediaPreviewLog
import app.tracking.MediaDetailClickEvent
import app.tracking.PopFilterChangeLogBlock
import app.tracking.SearchSuggestLogBlock
import app.tracking.StickerArrangeCircleLog
import app.tracking.StickerArrangeClickLog
import app.util.AppUtils
import app.webview.AppEventType
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.common.AnalyticsData
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CircleRoomVodDRMData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.bottomsheet.circlefilter.CircleFilterViewItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleHistoryActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateHistoryActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.search.SearchActivity
import com.elrivan.bstage.browser.ui.search.model.SearchViewItem
import com.elrivan.bstage.browser.ui.webview.WebAppInterface
import com.elrivan.bstage.kq.R
import kotlinx.coroutines.launch
import java.net.URL
import java.util.HashMap

/**
 * kind 값에 따라 각 화면의 콜백을 처리하는 2인자 함수 객체.
 */
class CircleCallbacks(
    val target: Any,
    val kind: Int,
) : app.callback.BinaryCallback {

    /**
     * Logs a sticker-arrange click only when the first row (position 0) is used. It prefers the
     * circle room info and falls back to the live room item; when both are null nothing is sent.
     * Both branches build the same "stickerArrangeBtn" event and differ only in the props block
     * they attach.
     */
    private fun sendStickerArrangeLog(position: Int, sortData: EmoticonSortListAdapter.Data?) {
        if (position != 0) return
        val ssbs = target as StickerSortBottomSheet
        // This check decides which props block goes into the event; the live-room branch below
        // runs only when the sheet has no circle room info.
        if (ssbs.circleRoomInfo != null) {
            // The singleton is created under the class lock, so concurrent callers cannot create
            // two loggers. The same guard is repeated before sending, so `instance` is non-null at
            // both reads.
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val al = ActivityLogger.instance!!
            var rootUrl = ""
            // This is `.let` and not `?.let`, so it also runs for a null bookmark URL. Null
            // becomes "", and `URL("")` throws MalformedURLException, which is swallowed and
            // leaves rootUrl empty.
            ssbs.bookMarkItem?.url.let {
                try {
                    val url = URL(it ?: "") // java.net.URL
                    // Only the scheme and host are kept, so the path and query of the bookmark URL
                    // never reach the log address.
                    rootUrl = url.protocol + "://" + url.host
                }
                catch (_: Exception) { }
            }
            val stageInfo = ssbs.stageInfo
            // A missing sort row or a missing id is logged as an empty sticker id, not skipped.
            val stickerId = sortData?.id ?: ""
            val eventTracker = app.tracking.EventTracker.createEvent(
                SendData(),
                "stickerArrangeBtn",
                "SPACE"
            ).addProps(
                StickerArrangeCircleLog(
                    ssbs.circleRoomInfo,
                    stageInfo,
                    stickerId
                )
            )
            // The origin and corporation id are attached only when stage info exists; null values
            // from it are sent as empty strings.
            if (stageInfo != null) {
                val from = a_2.f(eventTracker, stageInfo.stageInfo.stageId ?: "", stageInfo)
                eventTracker.setFrom(from ?: "")
                eventTracker.setCorporationId(stageInfo.corporationId ?: "")
            }
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val sender = ActivityLogger.instance
            a_2.y(a_2.p(sender, rootUrl, "/"), al.spaceLogType, sender, eventTracker)
        } else {
            val liveRoomItem = ssbs.liveRoomItem
            // With neither a circle room nor a live room, the method returns without logging
            // anything.
            if (liveRoomItem != null) {
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val al = ActivityLogger.instance!!
                var rootUrl = ""
                ssbs.bookMarkItem?.url.let {
                    try {
                        val url = URL(it ?: "") // java.net.URL
                        rootUrl = url.protocol + "://" + url.host
                    }
                    catch (_: Exception) { }
                }
                val stageInfo = ssbs.stageInfo
                val stickerId = sortData?.id ?: ""
                // The event name matches the circle branch; only the props differ, carrying the
                // live room item instead of the circle room info.
                val eventTracker = app.tracking.EventTracker.createEvent(
                    SendData(),
                    "stickerArrangeBtn",
                    "SPACE"
                ).addProps(
                    StickerArrangeClickLog(
                        ssbs.liveRoomItem,
                        stageInfo,
                        stickerId
                    )
                )
                if (stageInfo != null) {
                    val from = a_2.f(eventTracker, stageInfo.stageInfo.stageId ?: "", stageInfo)
                    eventTracker.setFrom(from ?: "")
                    eventTracker.setCorporationId(stageInfo.corporationId ?: "")
                }
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val sender = ActivityLogger.instance
                a_2.y(a_2.p(sender, rootUrl, "/"), al.spaceLogType, sender, eventTracker)
            }
        }
    }

    /**
     * Handles a tap on a search result: it records an analytics event, stores the typed text as a
     * recent search, bookmarks the clicked stage and sends a suggestion click log. A null item
     * does nothing at all.
     */
    private fun sendSearchResultClick(viewItem: SearchViewItem?, position: Int) {
        if (viewItem != null) {
            val sa = target as SearchActivity
            // 검색 결과 클릭

            AppUtils.logAnalyticsEvent(sa, "event_search_result_click",
                AnalyticsData("inputKeyword", sa.binding.searchInput.text.toString()),
                AnalyticsData("clickPos", position),
                AnalyticsData("clickStageTitle", viewItem.title),
                AnalyticsData("clickStageId", viewItem.spaceId)
            )

            val searchViewModel = sa.viewModel
            // The input text is read once here, so the coroutine stores the text as it was at
            // click time, even if the field changes before the insert runs.
            val searchText = sa.binding.searchInput.text.toString()
            // Both launches run in the view model's scope and are cancelled with it. This method
            // waits for neither, so the logs below may be sent before either database write
            // finishes.
            searchViewModel.viewModelScope.launch {
                searchViewModel.insertRecentSearch(searchText)
            }

            val viewModel = sa.viewModel
            // The bookmark is built from the clicked result's favicon, title, domain and space id.
            val bookMarkItem = BookMarkViewItem(-1, viewItem.faviconImgPath, viewItem.title, viewItem.domain, stageId = viewItem.spaceId)
            viewModel.viewModelScope.launch {
                viewModel.addBookMark(bookMarkItem)
            }

            // 추천 검색어 클릭
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val al = ActivityLogger.instance!!
            val mode = sa.searchText
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val sender = ActivityLogger.instance!!
            val pp = SendData().setTypeClick().setTo("suggestKeyword").addProps(SearchSuggestLogBlock(mode, viewItem, position, 1))
            // Unlike the space logs, this one goes to the logger's fixed search log URL and does
            // not use an origin taken from a bookmark.
            a_2.y(StringBuilder().append(al.searchLogUrl), al.searchLogType, sender, pp)
        }
    }

    /**
     * Opens the VOD player fragment for a history item. Kind 2 opens it over
     * CircleHistoryActivity; any other kind (kind 3 from invoke) opens it over
     * PrivateHistoryActivity with rotation enabled.
     */
    fun openVodPlayer(historyItem: CircleHistoryItem, token: String) {
        when (this.kind) {
            2 -> {
                val a = target as CircleHistoryActivity
                val vf = CircleVodPlayerFragment()
                // The close callback wraps the hosting activity, so the player can act on its host
                // when it finishes.
                vf.callback = { ActionLambda(a, 5).invoke() }
                vf.historyItem = historyItem
                runCatching {
                    // A failure while building the DRM data is swallowed. The player is still
                    // shown, but without drmData. A missing video id becomes "".
                    vf.drmData = CircleRoomVodDRMData(historyItem.video?.id ?: "", token)
                }
                val tr = a.supportFragmentManager.beginTransaction()
                // The player is added on top of the existing content, not replacing it, and the
                // "player" back-stack entry lets the back key remove it and show the history
                // again.
                tr.add(R.id.fragment, vf)
                tr.addToBackStack("player")
                // `commit()` runs the transaction asynchronously, and it throws if the activity
                // has already saved its state.
                tr.commit()
            }
            else -> {
                val a = target as PrivateHistoryActivity
                val vf = CircleVodPlayerFragment()
                vf.callback = { ActionLambda(a, 9).invoke() }
                vf.historyItem = historyItem
                // Only the private history screen lets the player rotate.
                vf.rotationEnabled = true
                runCatching {
                    vf.drmData = CircleRoomVodDRMData(historyItem.video?.id ?: "", token)
                }
                val tr = a.supportFragmentManager.beginTransaction()
                tr.add(R.id.fragment, vf)
                tr.addToBackStack("player")
                tr.commit()
            }
        }
    }

    /**
     * With `selected` true, the item's selection is toggled; with it false, the item's media is
     * opened. Kind 4 drives PrivateLockerFragment, and every other kind (kind 6 from invoke)
     * drives PmTopMenuBottomSheet and ignores `selected`.
     */
    fun onItemSelectionChanged(item: ChatMessageWrapper, selected: Boolean) {
        when (kind) {
            4 -> {
                val pmFragment = target as PrivateLockerFragment
                if (selected) {
                    // The count is taken before the toggle. A null adapter counts as 0.
                    val selectedCount = pmFragment.adapter?.currentList
                        ?.count { (it as ChatMessageWrapper).isSelected } ?: 0

                    // The cap blocks only new selections: with 20 selected, tapping an already
                    // selected item still reaches the toggle below and drops the count to 19.
                    if (selectedCount >= 20 && !item.isSelected) {
                        pmFragment.context?.let {
                            val view = (pmFragment.binding as ListProgressBinding).root
                            val error = pmFragment.requireActivity().getString(R.string.p00428)

                            // The limit message is suppressed while the hosting CircleActivity is
                            // in picture-in-picture mode; any other host always shows it.
                            var isPiP = false
                            if (it is CircleActivity) {
                                isPiP = it.isInPictureInPictureMode
                            }

                            if (!isPiP) EventTracker.showMessage(view, error)  // pip 모드일 경우엔 보여주지 않도록 처리
                        }
                    } else {
                        item.isSelected = !item.isSelected
                        // The count is corrected for the toggle just made, without counting again.
                        // Example: 3 selected, an unselected item is tapped, so it becomes
                        // selected and the count shows 4.
                        val count = if (item.isSelected) selectedCount + 1 else selectedCount - 1
                        val binding = pmFragment.binding as ListProgressBinding
                        // The download button appears only while at least one item is selected.
                        binding.buttonDown.visibility = if (count > 0) View.VISIBLE else View.GONE
                        binding.textSelectedCount.text = String.format(pmFragment.getString(R.string.p00417), count.toString())
                        val adapter = pmFragment.adapter
                        if (adapter != null) {
                            // 같은 메시지 항목을 찾아 다시 그린다
                            for ((index, wrapper) in adapter.items.withIndex()) {
                                if (wrapper.message?.id == item.message?.id) {
                                    adapter.j(index)
                                    return
                                }
                            }
                        }
                    }
                } else {
                    // Outside selection a press logs a media detail click and then opens the
                    // media around the item.
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val al = ActivityLogger.instance!!
                    var rootUrl = ""
                    // The URL comes from the static CircleActivity bookmark, not from the
                    // fragment, so it reflects whichever room set it last.
                    CircleActivity.bookMarkItem?.url.let {
                        try {
                            val url = URL(it ?: "")
                            rootUrl = url.protocol + "://" + url.host
                        }
                        catch (_: Exception) { }
                    }
                    val stageInfo = pmFragment.stageInfo
                    val liveRoomItem = pmFragment.liveRoom
                    val eventTracker = app.tracking.EventTracker.createEvent(
                        SendData(),
                        "mediaDetailBtn",
                        "SPACE"
                    ).addProps(MediaDetailClickEvent(stageInfo, liveRoomItem, item))
                    if (stageInfo != null) {
                        val from = a_2.f(eventTracker, stageInfo.stageInfo.stageId ?: "", stageInfo)
                        eventTracker.setFrom(from ?: "")
                        eventTracker.setCorporationId(stageInfo.corporationId ?: "")
                    }
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val sender = ActivityLogger.instance
                    a_2.y(a_2.p(sender, rootUrl, "/"), al.spaceLogType, sender, eventTracker)

                    // The media list opens only after the log is sent, so a failure in building
                    // the log would keep the media from opening.
                    pmFragment.showMediaList(item, false)
                }
            }
            else -> {
                // An add-button item loads the bookmark list through a LockerClickHandler; any
                // other item is passed to the sheet's roomInfo callback.
                if (item.isAddButton) {
                    val ts = target as PmTopMenuBottomSheet
                    AppUtils.logError("Locker onclick", "max")
                    ts.loadBookmarkList(LockerClickHandler(5, ts))
                } else {
                    (target as PmTopMenuBottomSheet).roomInfo.invoke(item)
                }

                // The all-media-preview log is sent after either action, whether the item was the
                // add button or a real message.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val al = ActivityLogger.instance!!
                var rootUrl = ""
                CircleActivity.bookMarkItem?.url.let {
                    try {
                        val url = URL(it ?: "")
                        rootUrl = url.protocol + "://" + url.host
                    }
                    catch (_: Exception) { }
                }
                // The target is cast again here, so this block also runs for the add-button path.
                val ts = target as PmTopMenuBottomSheet
                val stageInfo = ts.stageInfo
                val liveRoomItem = ts.roomItem
                val eventTracker = app.tracking.EventTracker.createEvent(
                    SendData(),
                    "allMediaPreviewBtn",
                    "SPACE"
                ).addProps(AllMediaPreviewLog(stageInfo, liveRoomItem))
                if (stageInfo != null) {
                    val from = a_2.f(eventTracker, stageInfo.stageInfo.stageId ?: "", stageInfo)
                    eventTracker.setFrom(from ?: "")
                    eventTracker.setCorporationId(stageInfo.corporationId ?: "")
                }
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val sender = ActivityLogger.instance
                a_2.y(a_2.p(sender, rootUrl, "/"), al.spaceLogType, sender, eventTracker)
            }
        }
    }

    /**
     * Casts p1 and p2 to the types the current kind expects, then handles the call inline or hands
     * it to a helper. Every path returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // 유저가 필터를 선택하면 선택 상태를 갱신하고 콜백을 호출한 뒤 필터 리스트를 다시 그린다.
                val selectedEffect = p2 as CircleFilterViewItem?
                if (selectedEffect != null) {
                    val circleFilterSheet = target as CircleFilterSheet

                    // Every item's flag is rewritten, so the selection moves to the matching item.
                    // If no item matches both names, every item ends up unselected.
                    for (effect in circleFilterSheet.circleFilterListAdapter.items as List<CircleFilterViewItem?>) {
                        // A match needs both displayName and effectName to be equal. Duplicate
                        // entries that match both names are all selected, and each one fires the
                        // callback and the log.
                        effect?.isSelected = effect?.displayName == selectedEffect.displayName && effect?.effectName == selectedEffect.effectName
                        if (effect != null && effect.isSelected) {
                            circleFilterSheet.selectedItem = effect
                            circleFilterSheet.resultCallback?.invoke(effect)

                            AppUtils.logError("Selected filter", "CircleFilterBottomSheet")

                            // If the circle room info cannot be read, the log is sent with null
                            // room info rather than being dropped.
                            val circleInfo = try {
                                CircleLauncher.getCircleRoomInfo()
                            } catch (e: Exception) {
                                null
                            }

                            // 팝업 내부 필터 변경
                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            val activityLog = ActivityLogger.instance!!
                            val roomUrl = CircleActivity.bookMarkItem?.url ?: ""
                            // Here the origin comes from AppUtils.getUrlOrigin, while the other
                            // branches parse the URL by hand.
                            val rootUrl = AppUtils.getUrlOrigin(roomUrl)
                            val stageInfo = CircleActivity.currentStageInfo
                            val effectName = circleFilterSheet.selectedItem?.effectName
                            // The display name is logged only when the selected item has a
                            // non-empty effect name; otherwise the filter field is null.
                            val filter = if (!effectName.isNullOrEmpty()) circleFilterSheet.selectedItem?.displayName else null
                            val allDivFlag = circleFilterSheet.showDetails
                            val isLandscape = AppUtils.isLandscape(circleFilterSheet.requireActivity())
                            // The static `filterApplied` flag picks which of the two target names
                            // the click is logged under.
                            val isBanuba = CircleFilterSheet.filterApplied
                            val pp = SendData().setTypeClick()
                                .setTo(if (isBanuba) "banubaFilterBtn" else "internalFilterBtn")
                                .addProps(PopFilterChangeLogBlock(allDivFlag, stageInfo, isBanuba, filter, isLandscape, circleInfo))
                            if (stageInfo != null) {
                                val from = a_2.f(pp, stageInfo.stageInfo.stageId ?: "", stageInfo)
                                pp.setFrom(from ?: "")
                                pp.setCorporationId(stageInfo.corporationId ?: "")
                            }
                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            val sender = ActivityLogger.instance
                            a_2.y(a_2.p(sender, rootUrl, "/"), activityLog.spaceLogType, sender, pp)
                        }
                    }

                    val filterAdapter = circleFilterSheet.circleFilterListAdapter

                    // The whole list is redrawn once after the loop, so both the newly selected
                    // row and the previously selected one update. This also happens when nothing
                    // matched.
                    filterAdapter.notifyDataSetChanged()
                }
                return Unit
            }
            // Kinds 1 and 7 fall through to the final `return Unit`.
            1 -> sendStickerArrangeLog((p1 as Number).toInt(), p2 as EmoticonSortListAdapter.Data?)
            2 -> {
                // Kinds 2 and 3 share this call; openVodPlayer picks the activity type from
                // `kind`.
                openVodPlayer(p1 as CircleHistoryItem, p2 as String)
                return Unit
            }
            3 -> {
                openVodPlayer(p1 as CircleHistoryItem, p2 as String)
                return Unit
            }
            4 -> {
                // Kinds 4 and 6 share this call; onItemSelectionChanged picks the target type from
                // `kind`.
                onItemSelectionChanged(p1 as ChatMessageWrapper, p2 as Boolean)
                return Unit
            }
            5 -> {
                val bytesWritten = (p1 as Number).toLong()
                val contentLength = (p2 as Number).toLong()
                // The progress is a whole percent, truncated. Example: 512 of 2048 bytes gives
                // 0.25 × 100 = 25. A contentLength of 0 yields Infinity, which becomes
                // Int.MAX_VALUE, or NaN when bytesWritten is also 0, which becomes 0. postValue
                // can be called off the main thread, and rapid posts may merge so observers see
                // only the latest value.
                val progress = (bytesWritten.toFloat() / contentLength * 100.0f).toInt()
                AppUtils.logError("bytesWritten = $bytesWritten / contentLength = $contentLength / $progress", "max")
                (target as MediaDownloadViewModel).downloadProgress.postValue(progress)
                return Unit
            }
            6 -> {
                onItemSelectionChanged(p1 as ChatMessageWrapper, p2 as Boolean)
                return Unit
            }
            7 -> sendSearchResultClick(p1 as SearchViewItem?, (p2 as Number).toInt())
            8 -> {
                // Tells the web side a translation model download has started or ended, along with
                // the source language code.
                val downloading = p1 as Boolean
                val sourceLangCode = p2 as String
                val map = HashMap<String, String>()
                map["action"] = if (downloading) "downStart" else "downEnd"
                map["language"] = sourceLangCode
                (target as WebAppInterface).publishEvent(AppEventType.Translate, map)
                return Unit
            }
            // Kinds 10 and up were library code (annotation targets, flow context checks)
            // that the shrinker merged in; the libraries run their own.
        }
        // Kinds that no branch handles, along with kinds 1 and 7, end here and return Unit without
        // any other effect.
        return Unit
    }
}
