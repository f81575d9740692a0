/*
 * Shows a bottom sheet where the user reorders stickers in a shown list and a hidden list,
 * switching between them with two tabs while one RecyclerView adapter holds only the active list.
 * onCreateView turns the constructor's items and hiddenItems into shownSortData and
 * hiddenSortData. Each tab click first copies the adapter's current rows back into the list being
 * left, then loads the other. On dismissal the active list is copied back the same way and, if the
 * adapter reports isDragging, both lists are stored as pipe-joined id strings in
 * SharedPreferences. Opening, tab switches and dismissal also build analytics events, choosing the
 * circleRoomInfo branch before the liveRoomItem branch and skipping both when neither is set.
 */
package app.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.CircleListScreenBinding
import app.tracking.EventTracker.buildEvent
import app.home.ItemTouchCallback
import app.home.LayoutManagerHolder
import app.util.AppUtils as LogUtil
import app.tracking.AnalyticsTracker
import app.tracking.SequenceApplyTrackLambda
import app.tracking.SequenceApplyTracker
import app.tracking.StickerEditLog
import app.tracking.StickerEditTracker
import app.tracking.StickerHideListTabEvent
import app.tracking.StickerHideTabLog
import app.tracking.StickerTabDetailLog
import app.tracking.StickerTabLog
import app.util.PermissionHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.net.URL

/**
 * items may contain nulls, which are skipped when rows are built, while hiddenItems holds no
 * nulls. stageId and userId are appended to the preference keys, and onSortChanged is invoked once
 * per dismissal with the adapter's isDragging flag.
 */
class StickerSortBottomSheet(
    private val items: ArrayList<TabItem?>,
    private val hiddenItems: ArrayList<TabItem>,
    private val stageId: String, private val userId: String,
    private val onSortChanged: ((isSortChanged: Boolean) -> Unit)? = null
) : BaseBottomSheet(dismissOnOutsideTap = true), View.OnClickListener {

    /**
     * Assigned in onCreateView, and every other method here reads it, so they rely on the view
     * having been created first.
     */
    lateinit var dataBinding: CircleListScreenBinding

    /**
     * Created in onCreateView and reused by every tab switch: its item list is cleared and
     * refilled rather than replaced, and sortMode 0 marks the shown list while 1 marks the hidden
     * list.
     */
    lateinit var emoticonSortAdapter: EmoticonSortListAdapter

    /**
     * Never assigned in this class, so the caller must set it before the view is created for the
     * open event in onCreateView to see it. When non-null it takes priority over liveRoomItem in
     * every analytics branch.
     */
    var circleRoomInfo: CircleRoomInfoResponseData? = null

    /**
     * Used for analytics only when circleRoomInfo is null.
     */
    var liveRoomItem: LiveCirclesRoomDataItem? = null

    var bookMarkItem: BookMarkViewItem? = null

    /**
     * When non-null, supplies the stage id and corporation id copied onto every event; when null,
     * from and corporationId are left unset.
     */
    var stageInfo: WebStageInfo? = null


    /**
     * Working copy of the shown list. While the shown tab is active the adapter's list is the live
     * version, and this field is brought up to date by txtTab2 and by dismissal.
     */
    val shownSortData = ArrayList<EmoticonSortListAdapter.Data?>()
    /**
     * Working copy of the hidden list, kept without the null header row the adapter shows on the
     * hidden tab; refreshed from the adapter by txtTab1 and by dismissal.
     */
    val hiddenSortData = ArrayList<EmoticonSortListAdapter.Data?>()

    /**
     * Read only by updateEmptyView; the tab handlers change it in step with the adapter's
     * sortMode, StickerList with 0 and HiddenList with 1.
     */
    private var listMode = SortListMode.StickerList

    /**
     * Shows txtEmpty when the active list has no stickers. The hidden tab always carries one null
     * header row at index 0, so there a size of 1 means empty: with nothing hidden the adapter
     * holds [null], size 1, and the text shows. The shown tab has no header, so only size 0 counts
     * there.
     */
    fun updateEmptyView() {
        if (listMode == SortListMode.HiddenList) {
            dataBinding.txtEmpty.isVisible = (emoticonSortAdapter.getItems().size == 1)
        } else {
            dataBinding.txtEmpty.isVisible = (emoticonSortAdapter.getItems().size == 0)
        }
    }

    /**
     * Keeps layoutContent in step with sheet movement; STATE_EXPANDED and onSlide do nothing.
     */
    override fun createBehaviorCallback(): BottomSheetCallback {
        return object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING,
                    BottomSheetBehavior.STATE_SETTLING -> {
                        // Reveals the content that onCreateView hides when requestedOrientation is
                        // 0, once the user starts dragging the sheet or it settles.
                        dataBinding.layoutContent.isVisible = true
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }
    }

    // ソートが変更されていれば、保存
    override fun onSheetDismissed() {
        val emoticonSortAdapter = emoticonSortAdapter
        // isDragging gates persistence: when false nothing is written, and onSortChanged still
        // runs and receives false.
        if (emoticonSortAdapter.isDragging) {
            // Only the active list is read from the adapter here. The other list was already saved
            // into its field at the last tab switch, or is still the one built in onCreateView.
            when (emoticonSortAdapter.sortMode) {
                0 -> {
                    shownSortData.clear()
                    shownSortData.addAll(emoticonSortAdapter.getItems())
                }
                else -> {
                    // On the hidden tab the adapter's first row is null, so null entries are
                    // dropped and the header is not saved as a sticker.
                    hiddenSortData.clear()
                    emoticonSortAdapter.getItems().forEach {
                        it?.let {
                            hiddenSortData.add(it)
                        }
                    }
                }
            }

            // Joins ids with a trailing pipe, then cuts the last character: ids a, b, c build
            // a|b|c| and become a|b|c. An empty list stays an empty string, and the isNotEmpty
            // check skips it because substring(0, -1) would throw.
            var stickerSortData = ""
            shownSortData.forEach {
                stickerSortData = stickerSortData + "${it?.id}|"
            }

            if (stickerSortData.isNotEmpty()) {
                stickerSortData =
                    stickerSortData.substring(startIndex = 0, endIndex = stickerSortData.length - 1)
            }
            LogUtil.log("stickerSortData = $stickerSortData", "sticker")
            a_2.w("stageId = ", stageId, "sticker")
            LogUtil.log("userId = $userId", "sticker")
            val context = requireContext()
            // Both strings go into the app's private preferences file named after the package.
            // Each key appends stageId and userId directly with no separator, so every stage and
            // user pair keeps its own order.
            val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString(
                "KEY_STICKER_SORT_DATA" + stageId + userId,
                stickerSortData
            )
            // commit writes synchronously, so the order is stored before onSortChanged runs below.
            editor.commit()

            // Same join and trim as the shown list, stored under the hidden-data key.
            var stickerHiddenData = ""
            hiddenSortData.forEach {
                stickerHiddenData = stickerHiddenData + "${it?.id}|"
            }

            if (stickerHiddenData.isNotEmpty()) {
                stickerHiddenData = stickerHiddenData.substring(
                    startIndex = 0,
                    endIndex = stickerHiddenData.length - 1
                )
            }
            LogUtil.log("stickerHiddenData = $stickerHiddenData", "sticker")
            a_2.w("stageId = ", stageId, "sticker")
            LogUtil.log("userId = $userId", "sticker")
            val hiddenContext = requireContext()
            val hiddenPreferences =
                hiddenContext.getSharedPreferences(hiddenContext.packageName, Context.MODE_PRIVATE)
            val hiddenEditor = hiddenPreferences.edit()
            hiddenEditor.putString(
                "KEY_STICKER_HIDDEN_DATA" + stageId + userId,
                stickerHiddenData
            )
            hiddenEditor.commit()

        }
        // Called on every dismissal after any writes above, with true only when the lists were
        // saved.
        onSortChanged?.invoke(emoticonSortAdapter.isDragging)

        // Logs the applied order. The circle branch wins when both room objects are set, and
        // nothing is logged when both are null.
        if (circleRoomInfo != null) {
            // Null rows become empty ids, so the list keeps one entry per shown row.
            val shownSortDataIds = shownSortData.map {
                it?.id ?: ""
            } as ArrayList<String>
            // Creates the shared AnalyticsTracker on first use under the class lock, so concurrent
            // callers end up with one instance; the !! below depends on this block running first.
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            val analyticsTracker = AnalyticsTracker.instance!!
            var currentOrigin = ""
            try {
                val mUrl = bookMarkItem?.url ?: ""
                val url = URL(mUrl)
                val scheme = url.protocol
                val host = url.host
                currentOrigin = "$scheme://$host"
            } catch (_: Exception) {
            }
            val info = stageInfo
            // Event name sequenceApplyBtn; SequenceApplyTracker receives the shown ids as they
            // stand after any save above.
            val sendData = buildEvent(SendData(), "sequenceApplyBtn", "SPACE").addProps(
                SequenceApplyTracker(
                    info,
                    circleRoomInfo,
                    analyticsTracker,
                    shownSortDataIds
                )
            )
            if (info != null) {
                val currentStageId = info.stageInfo.stageId
                // from is computed by a_2.f from the event, the stage id and the stage info; a
                // null result is stored as an empty string.
                val from = a_2.f(sendData, currentStageId ?: "", info)
                sendData.setFrom(from ?: "")
                sendData.setCorporationId(info.corporationId ?: "")
            }
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            val sendTracker = AnalyticsTracker.instance
            // The event is handed to a_2.y along with the origin, the tracker's previousUrl and
            // the tracker; an empty origin is passed unchanged.
            a_2.y(a_2.p(sendTracker, currentOrigin, "/"), analyticsTracker.previousUrl, sendTracker, sendData)
        } else if (liveRoomItem != null) {
            val shownSortDataIds = shownSortData.map {
                it?.id ?: ""
            } as ArrayList<String>
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            val analyticsTracker = AnalyticsTracker.instance!!
            var currentOrigin = ""
            try {
                val mUrl = bookMarkItem?.url ?: ""
                val url = URL(mUrl)
                val scheme = url.protocol
                val host = url.host
                currentOrigin = "$scheme://$host"
            } catch (_: Exception) {
            }
            val info = stageInfo
            val sendData = buildEvent(SendData(), "sequenceApplyBtn", "SPACE").addProps(
                SequenceApplyTrackLambda(
                    info,
                    liveRoomItem,
                    analyticsTracker,
                    shownSortDataIds
                )
            )
            if (info != null) {
                val currentStageId = info.stageInfo.stageId
                val from = a_2.f(sendData, currentStageId ?: "", info)
                sendData.setFrom(from ?: "")
                sendData.setCorporationId(info.corporationId ?: "")
            }
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            val sendTracker = AnalyticsTracker.instance
            a_2.y(a_2.p(sendTracker, currentOrigin, "/"), analyticsTracker.previousUrl, sendTracker, sendData)
        }
    }

    /**
     * Handles the close button and the two tabs. A click on the tab that is already active returns
     * early, so it neither reloads the list nor logs an event.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonClose -> {
                dismiss()
            }
            R.id.txtTab1 -> {
                if (emoticonSortAdapter.sortMode == 0) {
                    return
                }
                // Leaving the hidden tab: its rows, minus the null header, are saved into
                // hiddenSortData before the adapter is refilled, so reorders made there survive
                // the switch.
                hiddenSortData.clear()
                emoticonSortAdapter.getItems().forEach {
                    it?.let {
                        hiddenSortData.add(it)
                    }
                }
                listMode = SortListMode.StickerList
                dataBinding.txtTab1.setTextColor(PermissionHelper.getColor(requireContext(), R.color.mode_text_primary))
                dataBinding.txtTab2.setTextColor(PermissionHelper.getColor(requireContext(), R.color.mode_text_quaternary))
                // Moves the underline by re-anchoring the divider's start, end and bottom
                // constraints to the chosen tab; reassigning layoutParams makes the view lay out
                // again.
                val params = dataBinding.divider.layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = R.id.txtTab1
                params.endToEnd = R.id.txtTab1
                params.bottomToBottom = R.id.txtTab1
                dataBinding.divider.layoutParams = params
                // Clear and refill change the adapter's own list in place; notifyDataSetChanged
                // then redraws every row, since no finer change is reported.
                emoticonSortAdapter.getItems().clear()
                emoticonSortAdapter.getItems().addAll(shownSortData)
                // sortMode is what the next tab click and onSheetDismissed check to learn which
                // list the adapter holds.
                emoticonSortAdapter.sortMode = 0
                emoticonSortAdapter.notifyDataSetChanged()
                updateEmptyView()
                // Logs stickerListTabBtn. StickerTabDetailLog takes circleRoomInfo with !!, which
                // the null check just above covers.
                if (circleRoomInfo != null) {
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val analyticsTracker = AnalyticsTracker.instance!!
                    var currentOrigin = ""
                    try {
                        val mUrl = bookMarkItem?.url ?: ""
                        val url = URL(mUrl)
                        val scheme = url.protocol
                        val host = url.host
                        currentOrigin = "$scheme://$host"
                    } catch (_: Exception) {
                    }
                    val info = stageInfo
                    val sendData = buildEvent(SendData(), "stickerListTabBtn", "SPACE").addProps(
                        StickerTabDetailLog(
                            circleRoomInfo!!,
                            info
                        )
                    )
                    if (info != null) {
                        val currentStageId = info.stageInfo.stageId
                        val from = a_2.f(sendData, currentStageId ?: "", info)
                        sendData.setFrom(from ?: "")
                        sendData.setCorporationId(info.corporationId ?: "")
                    }
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val sendTracker = AnalyticsTracker.instance
                    a_2.y(a_2.p(sendTracker, currentOrigin, "/"), analyticsTracker.previousUrl, sendTracker, sendData)
                }else if (liveRoomItem != null) {
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val analyticsTracker = AnalyticsTracker.instance!!
                    var currentOrigin = ""
                    try {
                        val mUrl = bookMarkItem?.url ?: ""
                        val url = URL(mUrl)
                        val scheme = url.protocol
                        val host = url.host
                        currentOrigin = "$scheme://$host"
                    } catch (_: Exception) {
                    }
                    val info = stageInfo
                    val sendData = buildEvent(SendData(), "stickerListTabBtn", "SPACE").addProps(
                        StickerTabLog(
                            info,
                            liveRoomItem
                        )
                    )
                    if (info != null) {
                        val currentStageId = info.stageInfo.stageId
                        val from = a_2.f(sendData, currentStageId ?: "", info)
                        sendData.setFrom(from ?: "")
                        sendData.setCorporationId(info.corporationId ?: "")
                    }
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val sendTracker = AnalyticsTracker.instance
                    a_2.y(a_2.p(sendTracker, currentOrigin, "/"), analyticsTracker.previousUrl, sendTracker, sendData)
                }
            }
            R.id.txtTab2 -> {
                if (emoticonSortAdapter.sortMode == 1) {
                    return
                }
                // Leaving the shown tab: the adapter's rows, in their current order, are saved
                // into shownSortData.
                shownSortData.clear()
                shownSortData.addAll(emoticonSortAdapter.getItems())
                listMode = SortListMode.HiddenList
                dataBinding.txtTab1.setTextColor(PermissionHelper.getColor(requireContext(), R.color.mode_text_quaternary))
                dataBinding.txtTab2.setTextColor(PermissionHelper.getColor(requireContext(), R.color.mode_text_primary))
                val params = dataBinding.divider.layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = R.id.txtTab2
                params.endToEnd = R.id.txtTab2
                params.bottomToBottom = R.id.txtTab2
                dataBinding.divider.layoutParams = params
                emoticonSortAdapter.getItems().clear()
                // A null header goes in at index 0 ahead of the hidden stickers; updateEmptyView
                // and onSheetDismissed both account for this row.
                emoticonSortAdapter.getItems().add(null)
                emoticonSortAdapter.getItems().addAll(hiddenSortData)
                emoticonSortAdapter.sortMode = 1
                emoticonSortAdapter.notifyDataSetChanged()
                updateEmptyView()
                // Logs stickerHideListTabBtn with StickerHideListTabEvent, or with
                // StickerHideTabLog for a live room.
                if (circleRoomInfo != null) {
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val analyticsTracker = AnalyticsTracker.instance!!
                    var currentOrigin = ""
                    try {
                        val mUrl = bookMarkItem?.url ?: ""
                        val url = URL(mUrl)
                        val scheme = url.protocol
                        val host = url.host
                        currentOrigin = "$scheme://$host"
                    } catch (_: Exception) {
                    }
                    val info = stageInfo
                    val sendData = buildEvent(SendData(), "stickerHideListTabBtn", "SPACE").addProps(
                        StickerHideListTabEvent(
                            circleRoomInfo,
                            info
                        )
                    )
                    if (info != null) {
                        val currentStageId = info.stageInfo.stageId
                        val from = a_2.f(sendData, currentStageId ?: "", info)
                        sendData.setFrom(from ?: "")
                        sendData.setCorporationId(info.corporationId ?: "")
                    }
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val sendTracker = AnalyticsTracker.instance
                    a_2.y(a_2.p(sendTracker, currentOrigin, "/"), analyticsTracker.previousUrl, sendTracker, sendData)
                }else if (liveRoomItem != null) {
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val analyticsTracker = AnalyticsTracker.instance!!
                    var currentOrigin = ""
                    try {
                        val mUrl = bookMarkItem?.url ?: ""
                        val url = URL(mUrl)
                        val scheme = url.protocol
                        val host = url.host
                        currentOrigin = "$scheme://$host"
                    } catch (_: Exception) {
                    }
                    val info = stageInfo
                    val sendData = buildEvent(SendData(), "stickerHideListTabBtn", "SPACE").addProps(
                        StickerHideTabLog(
                            info,
                            liveRoomItem!!
                        )
                    )
                    if (info != null) {
                        val currentStageId = info.stageInfo.stageId
                        val from = a_2.f(sendData, currentStageId ?: "", info)
                        sendData.setFrom(from ?: "")
                        sendData.setCorporationId(info.corporationId ?: "")
                    }
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val sendTracker = AnalyticsTracker.instance
                    a_2.y(a_2.p(sendTracker, currentOrigin, "/"), analyticsTracker.previousUrl, sendTracker, sendData)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds the view and the two working lists, wires drag handling and the list, logs the open
     * event and returns the binding root. It appends to shownSortData and hiddenSortData without
     * clearing them first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_emoticon_sort, container, false
        )
        dataBinding.buttonClose.setOnClickListener(this)
        dataBinding.txtTab1.setOnClickListener(this)
        dataBinding.txtTab2.setOnClickListener(this)
        // Row clicks move a sticker between the lists; the end of a drag is logged.
        emoticonSortAdapter = EmoticonSortListAdapter(
            requireContext(),
            viewLifecycleOwner,
            MultiActionFunction(this, 0),
            CircleCallbacks(this, 1)
        )

        // sort is the position in the original items list, counted before nulls are skipped: items
        // A, null, B give A sort 0 and B sort 2.
        items.forEachIndexed { index, circleEmoticonTabItem ->
            circleEmoticonTabItem?.let {
                shownSortData.add(
                    EmoticonSortListAdapter.Data(
                        id = it.id,
                        imageUrl = it.imageUrl,
                        title = it.name,
                        sort = index
                    )
                )
            }
        }

        // hiddenItems has no nulls, so its sort values run 0, 1, 2 without gaps.
        hiddenItems.forEachIndexed { index, circleEmoticonTabItem ->
            hiddenSortData.add(
                EmoticonSortListAdapter.Data(
                    id = circleEmoticonTabItem.id,
                    imageUrl = circleEmoticonTabItem.imageUrl,
                    title = circleEmoticonTabItem.name,
                    sort = index
                )
            )
        }

        // The sheet opens on the shown tab, which matches the initial listMode of StickerList, so
        // no header row is added.
        emoticonSortAdapter.getItems().addAll(shownSortData)

        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // An ItemTouchHelper attached to the list provides drag reordering through
        // ItemTouchCallback. The same helper is also handed to the adapter, wrapped in
        // LayoutManagerHolder.
        val touchHelperAdapter =
            ItemTouchCallback(emoticonSortAdapter, false, true)
        ItemTouchHelper(touchHelperAdapter).apply {
            attachToRecyclerView(dataBinding.list)
        }.also {
            emoticonSortAdapter.touchHelper = LayoutManagerHolder(it)
        }

        dataBinding.list.apply {
            this.setHasFixedSize(true)
            this.layoutManager = layoutManager
            (this.itemAnimator as? SimpleItemAnimator)?.apply {
                // With change animations off, notifyItemChanged updates redraw rows in place
                // instead of cross-fading them.
                this.supportsChangeAnimations = false
            }
            adapter = emoticonSortAdapter
        }

        // Runs after the adapter is filled, so the empty text reflects the initial shown list.
        updateEmptyView()
        // Logs a page view with destination S_STK_ED_01 and the initial shown ids; as elsewhere,
        // the circle branch wins over the live-room branch.
        if (circleRoomInfo != null) {
            val shownSortDataIds = shownSortData.map {
                it?.id ?: ""
            } as ArrayList<String>
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            val analyticsTracker = AnalyticsTracker.instance!!
            var currentOrigin = ""
            try {
                val mUrl = bookMarkItem?.url ?: ""
                val url = URL(mUrl)
                val scheme = url.protocol
                val host = url.host
                currentOrigin = "$scheme://$host"
            } catch (_: Exception) {
            }
            val info = stageInfo
            val sendData = SendData().setTypePageView().setTo("S_STK_ED_01").setService("SPACE").addProps(
                StickerEditLog(
                    info,
                    circleRoomInfo,
                    analyticsTracker,
                    shownSortDataIds
                )
            )
            if (info != null) {
                val currentStageId = info.stageInfo.stageId
                val from = a_2.f(sendData, currentStageId ?: "", info)
                sendData.setFrom(from ?: "")
                sendData.setCorporationId(info.corporationId ?: "")
            }
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            val sendTracker = AnalyticsTracker.instance
            a_2.y(a_2.p(sendTracker, currentOrigin, "/"), analyticsTracker.previousUrl, sendTracker, sendData)
        } else if (liveRoomItem != null) {
            val shownSortDataIds = shownSortData.map {
                it?.id ?: ""
            } as ArrayList<String>
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            val analyticsTracker = AnalyticsTracker.instance!!
            var currentOrigin = ""
            try {
                val mUrl = bookMarkItem?.url ?: ""
                val url = URL(mUrl)
                val scheme = url.protocol
                val host = url.host
                currentOrigin = "$scheme://$host"
            } catch (_: Exception) {
            }
            val info = stageInfo
            val sendData = SendData().setTypePageView().setTo("S_STK_ED_01").setService("SPACE").addProps(
                StickerEditTracker(
                    info,
                    liveRoomItem,
                    analyticsTracker,
                    shownSortDataIds
                )
            )
            if (info != null) {
                val currentStageId = info.stageInfo.stageId
                val from = a_2.f(sendData, currentStageId ?: "", info)
                sendData.setFrom(from ?: "")
                sendData.setCorporationId(info.corporationId ?: "")
            }
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            val sendTracker = AnalyticsTracker.instance
            a_2.y(a_2.p(sendTracker, currentOrigin, "/"), analyticsTracker.previousUrl, sendTracker, sendData)
        }

        // When the activity's requestedOrientation is 0 the content starts hidden; the behavior
        // callback shows it again once the sheet is dragged or settles.
        if (requireActivity().requestedOrientation == 0) {
            dataBinding.layoutContent.isVisible = false
        }
        return dataBinding.root
    }

    /**
     * When dismissOnOutsideTap is set, layoutRoot and clInner are stretched to MATCH_PARENT
     * height. This class passes true for that flag to BaseBottomSheet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dismissOnOutsideTap) {
            dataBinding.layoutRoot.layoutParams = dataBinding.layoutRoot.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            dataBinding.clInner.layoutParams = dataBinding.clInner.layoutParams.apply {
                this.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }
}
