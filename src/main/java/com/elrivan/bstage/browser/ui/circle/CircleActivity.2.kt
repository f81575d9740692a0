package com.elrivan.bstage.browser.ui.circle

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CircleDetailBinding
import app.circle2.CircleActivityHandler
import app.circle2.CircleChatFragment
import app.circle2.CircleLauncher
import app.circle2.CircleMode
import circle.CircleStarChatFragment
import app.circle2.RoomType
import app.tracking.AnalyticsTracker
import app.ui.BaseActivity
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.AskAnythingCreatableResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.sendbird.android.message.BaseMessage
import java.net.URL

class CircleActivity : BaseActivity(), View.OnClickListener {

    /**
     * Shared by every instance and kept after the activity is destroyed.
     */
    companion object {
        var bookMarkItem: BookMarkViewItem? = null
        var currentStageInfo: WebStageInfo? = null
        var roomType: RoomType? = null
    }

    lateinit var binding: CircleDetailBinding

    val isTablet by lazy {
        AppUtils.isTabletLayout(this)
    }

    /**
     * Screen capture is blocked only on tablet layouts.
     */
    override fun isScreenCaptureProtected(): Boolean {
        return isTablet
    }

    override fun isFullScreenMode(): Boolean {
        return false
    }

    val uiHandler = Handler(Looper.getMainLooper())
    var pendingStep: Int = 0
    var keyboardShown = false
    var currentMode: CircleMode? = null
    var lastMode: CircleMode? = null
    var chatLocked: Boolean = false
    var chatExpandedFlag: Boolean = false
    var chatBarState = 0
    var keyboardHeight: Int = 0
    var isRefreshing = false
    var askAnythingResponse: AskAnythingCreatableResponse? = null
    var endpointUrl: String? = null
    val emoticonTabs = arrayOf<String>()
    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    var chatAdapter: CircleChatFragment? = null
    var chatFragmentListener: CircleStarChatFragment? = null
    var replyMessage: BaseMessage? = null

    /**
     * Each call flips chatLocked; isChatHeightClick only decides whether chatExpandedFlag follows
     * it.
     */
    fun toggleChatHeight(isChatHeightClick: Boolean) {
        if (!chatLocked) {
            chatLocked = true
            if (isChatHeightClick) chatExpandedFlag = true
            binding.clHeader.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Zero height is match-constraint, so the header stretches down from
                    // containerTop.
                    height = 0
                    topToTop = R.id.containerTop
                }
            }
            binding.flTop.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = 0
                    topToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }

        } else {
            chatLocked = false
            if (isChatHeightClick) chatExpandedFlag = false
            binding.clHeader.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    topToTop = Int.MIN_VALUE
                }
            }

            binding.flTop.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Restores the top area to the last recorded keyboard height.
                    height = keyboardHeight
                    topToBottom = Int.MIN_VALUE
                }
            }
        }
    }

    fun setChatCollapsed(collapsed: Boolean) {
        // A null chatAdapter counts as visible. Passing collapsed = true always takes the else
        // branch, which shows the chat root and logs nothing.
        if ((chatAdapter?.isRootVisible() ?: true) && !collapsed) {
            chatAdapter?.setRootVisibility(false)
            binding.ivCover.rotation = 180f
            binding.tvSubtitle.text = getString(R.string.p00195)
            binding.vLineThree.visibility = View.GONE
            // Analytics failures are swallowed so they never block the collapse itself.
            try {
                synchronized(AnalyticsTracker::class) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                tracker.logPopModeChange(
                    CircleLauncher.getCircleRoomInfo(),
                    currentStageInfo,
                    bookMarkItem?.url.let {
                        try {
                            val url = URL(it ?: "")
                            "${url.protocol}://${url.host}"
                        } catch (e: Exception) {
                            ""
                        }
                    },
                    "close",
                    currentMode == CircleMode.TypeChat
                )
            } catch (e: Exception) {

            }
            if (currentMode == CircleMode.TypeChat) {
                binding.flTop.layoutParams =
                    (binding.flTop.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Height 1 rather than 0, because 0 in a ConstraintLayout means
                        // match-constraint and would stretch the top area instead of shrinking it.
                        height = 1 // 아주 작게 남김
                    }
                binding.clHeader.setBackgroundColor(Color.TRANSPARENT)
                chatFragmentListener?.setListBottomPadding(false)
            }
        } else {
            chatAdapter?.setRootVisibility(true)
            binding.ivCover.rotation = 0f
            binding.tvSubtitle.text = getString(R.string.p00194)
            binding.vLineThree.visibility = View.VISIBLE
            if (!collapsed) {
                try {
                    synchronized(AnalyticsTracker::class) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    val tracker = AnalyticsTracker.instance!!
                    tracker.logPopModeChange(
                        CircleLauncher.getCircleRoomInfo(),
                        currentStageInfo,
                        bookMarkItem?.url.let {
                            try {
                                val url = URL(it ?: "")
                                "${url.protocol}://${url.host}"
                            } catch (e: Exception) {
                                ""
                            }
                        },
                        "open",
                        currentMode == CircleMode.TypeChat
                    )
                } catch (e: Exception) {

                }
            }
            if (currentMode == CircleMode.TypeChat && !keyboardShown) {
                val topParams = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                // A height of 0 marks the locked layout set by toggleChatHeight; it is left as is
                // so reopening the chat does not undo the lock.
                if (topParams.height != 0) {
                    topParams.height = keyboardHeight
                    binding.flTop.layoutParams = topParams
                }

                binding.clHeader.setBackgroundResource(R.drawable.circle_chat_bg)
                chatFragmentListener?.setListBottomPadding(true)
                chatFragmentListener?.scrollToLatest()
            }
        }
    }

    fun updateReplyPadding(isParentEntryPoint: Boolean, forceUpdate: Boolean) {
        // Reply padding applies only to Star rooms.
        if (roomType != RoomType.Star) return
        if (isParentEntryPoint) {
            if (forceUpdate && currentMode == CircleMode.TypeLiveHostStarted) {
                // This path only requests creatability and changes no padding here.
                viewModel.requestAskAnythingCreatable(bookMarkItem, CircleLauncher.getCircleRoomInfo().id, CircleActivityHandler(this, 16))
            } else {
                // Only an explicit false hides the tools; a null response or null creatable falls
                // through to the full layout.
                if (currentMode == CircleMode.TypeLiveHostStarted && askAnythingResponse?.creatable == false) {
                    // The dp-to-px conversion rounds by adding 0.5: at density 2.75, 42 dp gives
                    // 116 px and 20 dp gives 55 px.
                    val leftPx = (20.0 * resources.displayMetrics.density + 0.5).toInt()
                    val rightPx = (40.0 * resources.displayMetrics.density + 0.5).toInt()
                    binding.etInput.setPadding(leftPx, 0, rightPx, 0)
                    binding.llTools.visibility = View.GONE
                    binding.ibMore.visibility = View.GONE
                    return
                }
                val leftPx = (42.0 * resources.displayMetrics.density + 0.5).toInt()
                val rightPx = (40.0 * resources.displayMetrics.density + 0.5).toInt()
                binding.etInput.setPadding(leftPx, 0, rightPx, 0)
                binding.llTools.visibility = View.VISIBLE
                binding.ibMore.visibility = View.VISIBLE
            }
        } else {
            // ibMore keeps whatever visibility it had; only llTools is hidden.
            val leftPx = (20.0 * resources.displayMetrics.density + 0.5).toInt()
            val rightPx = (40.0 * resources.displayMetrics.density + 0.5).toInt()
            binding.etInput.setPadding(leftPx, 0, rightPx, 0)
            binding.llTools.visibility = View.GONE
        }
    }

    fun updateEmoticonHeight() {
        val contentHeight = binding.root.height
        // Two sevenths of the root height: a 2100 px root gives 600; with a 700 px keypad the
        // keypad height wins.
        val oneThird = ((contentHeight / 7f) * 2).toInt()
        val keypadHeight = getKeyboardHeight(this)
        val layoutParams = (binding.clItemFour.layoutParams as ConstraintLayout.LayoutParams)
        val isLandscape = AppUtils.isLandscape(this)
        AppUtils.logError("updateEmoticonHeight $oneThird, $keypadHeight, $isLandscape", "max")
        // Landscape always uses the keypad height; the navigation bar height is added in every
        // case.
        layoutParams.height = AppUtils.getNavigationBarHeight(this) + if (AppUtils.isLandscape(this) || oneThird <= keypadHeight) keypadHeight else oneThird
        binding.clItemFour.layoutParams = layoutParams
    }

    fun updateChatVisibility() {
        if (roomType != RoomType.Star) {
            AppUtils.logError("!binding.etChat.isFocused = ${!binding.etInput.isFocused}", "max")
            AppUtils.logError("!isShowSelectedEmoticon() = ${!isOverlayVisible()}", "max")
            AppUtils.logError("replyMessage = $replyMessage", "max")
            // Shows the item only when input is unfocused, no overlay is up and no reply is
            // pending; this method never hides it in non-Star rooms.
            if (!binding.etInput.isFocused  && !isOverlayVisible() && replyMessage == null) {
                binding.clItemOne.visibility = View.VISIBLE
            }
        } else {
            binding.clItemOne.visibility = View.GONE
        }
    }

    override fun onConfigurationUpdated() {
        AppUtils.logError("onConfigurationUI start!!", "max")
        if (AppUtils.isLandscape(this)) {
            if (currentMode == CircleMode.TypeLiveParticipant) {
                // Only the first live is checked; null lives make the test false, but an empty
                // list throws on get(0).
                if (CircleLauncher.getCircleBaseResponseData().lives?.get(0)?.screenOrientationType == "LANDSCAPE") {
                    binding.ibDelete.setImageResource(R.drawable.ic_pop_live_normalscreen)
                    val layoutParams = (binding.ibDelete.layoutParams as ConstraintLayout.LayoutParams)
                    // -1 is ConstraintLayout's UNSET and 0 is PARENT_ID, so the button pins to the
                    // parent's bottom.
                    layoutParams.topToTop = -1
                    layoutParams.bottomToBottom = 0
                    binding.ibDelete.layoutParams = layoutParams
                }
            }
        } else {
            if (currentMode == CircleMode.TypeLiveParticipant) {
                if (CircleLauncher.getCircleBaseResponseData().lives?.get(0)?.screenOrientationType == "LANDSCAPE") {
                    binding.ibDelete.setImageResource(R.drawable.ic_pop_live_fullscreen)
                    // 16:9 video height from the screen width, e.g. 1080 px wide gives 607 px.
                    val height = AppUtils.getScreenWidth(this) * 9 / 16
                    val data = AppUtils.dpToPx(216)
                    val layoutParams = (binding.ibDelete.layoutParams as ConstraintLayout.LayoutParams)
                    if (height > data) {
                        layoutParams.topMargin = height - AppUtils.dpToPx(60)
                        layoutParams.topToTop = R.id.containerTop
                        layoutParams.bottomToBottom = -1
                    } else {
                        // For narrow screens the offset is 296/375 of the width, e.g. 1080 gives
                        // 852, less 60 dp.
                        layoutParams.topMargin = AppUtils.getScreenWidth(this) * 296 / 375 - AppUtils.dpToPx(60)
                        layoutParams.topToTop = R.id.containerTop
                        layoutParams.bottomToBottom = -1
                    }
                    binding.ibDelete.layoutParams = layoutParams
                }
            }
        }
    }
}
