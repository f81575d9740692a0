package com.elrivan.bstage.browser.ui.circle

import android.os.Build
import android.os.Handler
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.CircleDetailBinding
import app.circle2.CircleActionReceiver
import app.circle2.CircleChatFragment
import app.circle2.CircleEmoticonAdapter
import app.circle2.CircleEmoticonTabClickHandler
import app.circle2.CircleMode
import app.circle2.EmoticonScrollListener
import app.circle2.EmoticonSelectListener
import circle.EmoticonTabAdapter
import app.util.CollectionUtils
import com.elrivan.bstage.browser.network.data.EmoticonResponseData
import com.elrivan.bstage.browser.network.data.StickerListResponse
import com.elrivan.bstage.browser.ui.circle.data.FireStoreAskData
import com.elrivan.bstage.browser.ui.circle.data.FirestoreData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import compat.WindowInsetsHelper
import app.util.PreferenceHelper
import sorting.ItemSortComparator
import app.textsearch.StringUtils
import app.util.EventTracker
import app.ui.BaseActivity
import app.util.AppUtils
import java.util.Timer

// This file is an excerpt of the CircleActivity class. It covers hiding the chat input,
// updating the chat layout, toggling the system UI, resetting the emoticon preview and
// loading the sticker panel.
// Members used here and declared in other parts of the class:
// fun getKeyboardHeight(context: Context): Int
// fun getViewModel(): CircleChatViewModel
// fun isInputPanelVisible(): Boolean
// fun onBackPressed()
class CircleActivity : BaseActivity(), View.OnClickListener {

    companion object {
        lateinit var bookMarkItem: BookMarkViewItem
        var currentStageInfo: WebStageInfo? = null
        private val maxEmoticonColumns: Int
    }

    private val chatKey: String
    private lateinit var binding: CircleDetailBinding
    private var askData: FireStoreAskData? = null
    private var chatAdapter: CircleChatFragment? = null
    private var firestoreData: FirestoreData? = null
    private var isSetupDone = false
    private var currentMode: CircleMode? = null
    private var lastMode: CircleMode? = null
    private var chatLocked = false
    private var selectedEmoticon: EmoticonResponseData.Item? = null
    private var isShareVisible = false
    private val emoticonList = ArrayList<CircleEmoticonTabAdapter.TabItem>()
    private lateinit var emoticonTabAdapter: EmoticonTabAdapter
    private var stickerListResponse: StickerListResponse? = null
    private var stickerPanelHidden = false

    fun hideChatInput() {
        val editText = binding.etChat
        val imm = getSystemService("input_method") as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        binding.etChat.clearFocus()
        // flTop gets back the saved keyboard height only in TypeChat mode, while the chat is
        // unlocked and the chat root is visible.
        if (currentMode == CircleMode.TypeChat && !chatLocked) {
            val adapter = chatAdapter
            if (adapter != null && adapter.isRootVisible()) {
                val params = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                params.height = keyboardHeight
                binding.flTop.layoutParams = params
            }
        }
        resetEmoticonPreview()
        updateChatLayout(isActionBarVisible = true, isPanelHidden = true)
        keyboardShown = false
        binding.vKeyboardBackgroundDim.visibility = View.GONE
        // Only phones in landscape get their system UI reset here.
        if (AppUtils.isLandscape(this) && !AppUtils.isTabletLayout(this)) {
            setSystemUiHidden(hide = false)
        }
    }

    fun setSystemUiHidden(hide: Boolean) {
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = window.insetsController
            if (controller != null) {
                if (hide) {
                    controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    WindowInsetsHelper.applySystemBarsBehavior(controller)
                } else {
                    // On API 30 and above, passing false still hides the navigation bars and
                    // leaves the status bars as they are.
                    controller.hide(WindowInsets.Type.navigationBars())
                }
            }
        } else {
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
        }
    }

    fun updateChatLayout(isActionBarVisible: Boolean, isPanelHidden: Boolean) {
        val params = binding.clItemFour.layoutParams as ConstraintLayout.LayoutParams
        // The panel is sized to the keyboard height. INVISIBLE keeps that space reserved, while
        // GONE releases it.
        params.height = getKeyboardHeight(this)
        binding.clItemFour.layoutParams = params
        binding.clItemFour.visibility = if (isPanelHidden) View.GONE else View.INVISIBLE
        binding.ibEdit.setImageResource(R.drawable.ic_circle_chat_emoticon)
        if (isActionBarVisible) {
            binding.clItemTwo.visibility = View.GONE
            // Closing the action bar also clears the view model's running flag.
            getViewModel().isRunning.value = false
        }
    }

    fun resetEmoticonPreview() {
        selectedEmoticon = null
        binding.ivEmoticonPreview.setImageDrawable(null)
        binding.clPanelThree.visibility = View.GONE
        // The close button appears only while the chat field holds text.
        binding.ibClose.visibility = if (binding.etChat.text.toString().length > 0) View.VISIBLE else View.GONE
    }

    private var userId: String? = null

    private val isTablet: Boolean

    private var refreshTimer: Timer? = null
    private var counter = 0
    private var keyboardHeight = 0
    private var keyboardShown = false
    private val fileLock = Any()
    private val uiHandler = Handler()
    private val actionReceiver: CircleActionReceiver

    fun loadStickers(showTranslation: Boolean) {
        val response = stickerListResponse
        // The sticker panel is built only when the response has a non-null, non-empty item list.
        // Otherwise the fallback paths below run.
        if (response != null && response.items != null && (stickerListResponse?.items?.size == 0) == false) {
            binding.ibEdit.visibility = View.VISIBLE
            binding.ibShare.visibility = View.VISIBLE
            val emoticonList2 = emoticonList
            emoticonList2.clear()
            // The same column count feeds the tab click handler, the scroll listener, the grid and
            // the row padding. They must agree or tab positions drift.
            val spanCount = if (AppUtils.isLandscape(this)) 8 else 4
            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val circleEmoticonAdapter = CircleEmoticonAdapter(this, this, EmoticonSelectListener(this))
            emoticonTabAdapter = EmoticonTabAdapter(this, this, CircleEmoticonTabClickHandler(this, spanCount))
            val storeResponse = stickerListResponse
            if (storeResponse != null) {
                if (storeResponse.showStore) {
                    binding.ivAvatar.visibility = View.VISIBLE
                    var padding = AppUtils.scaleDpToPx(this, 4.0)
                    val padding2 = AppUtils.scaleDpToPx(this, 4.0)
                    binding.rvItems.setPadding(padding, 0, padding2, 0)
                } else {
                    binding.ivAvatar.visibility = View.GONE
                    var padding = AppUtils.scaleDpToPx(this, 16.0)
                    val padding2 = AppUtils.scaleDpToPx(this, 4.0)
                    binding.rvItems.setPadding(padding, 0, padding2, 0)
                }
            }
            val sortResponse = stickerListResponse
            if (sortResponse != null) {
                val list = sortResponse.items
                if (list != null) {
                    var leastSignificantBits = bookMarkItem.stageId ?: ""
                    val id = currentStageInfo?.user?.id
                    val stringSelection2 = PreferenceHelper.getStickerOrder(this, leastSignificantBits, id ?: "")
                    // Saved values are "|"-joined sticker ids, and an empty value means nothing is
                    // saved. Both values are keyed by the stage id and the user id.
                    val order = if (stringSelection2.isEmpty()) null else StringUtils.split(stringSelection2, arrayOf("|"))
                    val mostSignificantBits = bookMarkItem.stageId ?: ""
                    val id2 = currentStageInfo?.user?.id
                    val stringSelection = PreferenceHelper.getHiddenStickers(this, mostSignificantBits, id2 ?: "")
                    val split = if (stringSelection.isEmpty()) null else StringUtils.split(stringSelection, arrayOf("|"))
                    // Stickers in the saved order take their index; the rest get decreasing negative values
                    var unorderedSort = 0
                    // Walking from the end hands out -1, -2, -3 to the stickers without a saved
                    // position, so three unsaved stickers at list positions 0, 1 and 2 get -3, -2
                    // and -1. Every such value stays below any saved index, which starts at 0.
                    for (i in list.size - 1 downTo 0) {
                        if (order != null && order.contains(list[i].stickerId)) {
                            list[i].sort = order.indexOf(list[i].stickerId)
                        } else {
                            unorderedSort--
                            list[i].sort = unorderedSort
                        }
                        list[i].hidden = split != null && split.contains(list[i].stickerId)
                    }
                    // itemOffset is the grid position where the next visible tab's first cell
                    // starts, and tabIndex counts visible tabs only.
                    var itemOffset = 0
                    var tabIndex = 0
                    for (sticker in CollectionUtils.sortedWith(list, ItemSortComparator(7))) {
                        if (sticker.hidden) {
                            // Hidden stickers go into emoticonList rather than the tab adapter and
                            // add no cells. They take the current tabIndex and itemOffset without
                            // advancing either.
                            val tabItem = CircleEmoticonTabAdapter.TabItem(sticker.stickerId, sticker.name, tabIndex, sticker.tabImage, itemOffset, tabIndex == 0)
                            emoticonList2.add(tabItem)
                        } else {
                            val list2 = sticker.items
                            // A visible sticker with null or empty items gets neither a tab nor
                            // cells.
                            if (list2 != null && !list2.isEmpty()) {
                                val tabItem2 = CircleEmoticonTabAdapter.TabItem(sticker.stickerId, sticker.name, tabIndex, sticker.tabImage, itemOffset, tabIndex == 0)
                                emoticonTabAdapter.items.add(tabItem2)
                                for (stickerItem in list2) {
                                    circleEmoticonAdapter.items.add(
                                        EmoticonResponseData.Item(
                                            stickerItem.stickerItemId,
                                            sticker.stickerId,
                                            stickerItem.imagePath,
                                            stickerItem.aniImagePath ?: stickerItem.imagePath,
                                            tabIndex
                                        )
                                    )
                                }
                                itemOffset += list2.size
                                tabIndex++
                                // Fill the last grid row of this tab with empty cells
                                if (list2.size % spanCount != 0) {
                                    val k = spanCount - (list2.size % spanCount)
                                    for (n in 0 until k) {
                                        circleEmoticonAdapter.items.add(null)
                                        itemOffset++
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This check must run before the trailing null is added below. Afterwards the list is
            // never empty and the empty-state text would always be hidden.
            binding.txtStickerEmpty.visibility = if (emoticonTabAdapter.items.size > 0) View.GONE else View.VISIBLE
            val list3 = emoticonTabAdapter.items
            list3.add(null)  // Add a null object to the list

            // The content was just rebuilt, so scrolling starts again from the top.
            binding.scrollContent.scrollTo(0, 0)
            binding.scrollContent.setOnScrollChangeListener(EmoticonScrollListener(spanCount, circleEmoticonAdapter, this, linearLayoutManager))
            val recyclerView = binding.rvItems
            recyclerView.setHasFixedSize(true)
            val itemAnimator = recyclerView.itemAnimator
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            recyclerView.setLayoutManager(linearLayoutManager)
            recyclerView.setAdapter(emoticonTabAdapter)
            val recyclerView2 = binding.rvList
            recyclerView2.setHasFixedSize(true)
            recyclerView2.setLayoutManager(GridLayoutManager(this, spanCount))
            recyclerView2.setAdapter(circleEmoticonAdapter)
            return
        }
        // With no stickers and showTranslation set, translation starts and the panel is left
        // untouched.
        if (showTranslation) {
            val viewModel = getViewModel()
            var str: String? = currentStageInfo?.user?.language
            if (str == null) {
                // The language subtag comes from the default locale tag, so "en-US" gives "en".
                val language = StringUtils.split(EventTracker.defaultLocaleTag(), arrayOf("-"))
                str = if (language.isNotEmpty()) language[0] else EventTracker.defaultLanguage("getLanguage(...)")
            }
            viewModel.startTranslation(bookMarkItem, str)
            return
        }
        binding.txtStickerEmpty.visibility = View.VISIBLE
        val panelResponse = stickerListResponse
        if (panelResponse != null) {
            if (panelResponse.showStore) {
                binding.ivAvatar.visibility = View.VISIBLE
                // Converts dp to px, rounding half up. At density 2.75, 4 dp gives 11.0 + 0.5,
                // which truncates to 11 px.
                var padding = (resources.displayMetrics.density * 4.0 + 0.5).toInt()
                val padding2 = (resources.displayMetrics.density * 4.0 + 0.5).toInt()
                binding.rvItems.setPadding(padding, 0, padding2, 0)
            } else {
                stickerPanelHidden = true
                binding.ibEdit.visibility = View.INVISIBLE
                binding.ibShare.visibility = View.INVISIBLE
                binding.ivAvatar.visibility = View.GONE
                var padding = (resources.displayMetrics.density * 16.0 + 0.5).toInt()
                val padding2 = (resources.displayMetrics.density * 4.0 + 0.5).toInt()
                binding.rvItems.setPadding(padding, 0, padding2, 0)
                // Without a store, the open input panel is closed through back handling because it
                // has nothing to show.
                if (isInputPanelVisible()) {
                    onBackPressed()
                }
            }
        } else {
            stickerPanelHidden = true
            binding.ibEdit.visibility = View.INVISIBLE
            binding.ibShare.visibility = View.INVISIBLE
            binding.ivAvatar.visibility = View.GONE
            var padding = (resources.displayMetrics.density * 16.0 + 0.5).toInt()
            val padding2 = (resources.displayMetrics.density * 4.0 + 0.5).toInt()
            binding.rvItems.setPadding(padding, 0, padding2, 0)
        }
    }
}
