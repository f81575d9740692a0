package com.elrivan.bstage.browser.ui.circle

import android.animation.LayoutTransition
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CircleDetailBinding
import app.circle2.CircleActivityHandler
import app.circle2.CircleChatFragment
import app.circle2.CircleLauncher
import app.circle2.CircleMode
import app.circle2.CircleSharedState
import circles.CircleStarChatFragment
import app.circle2.WebStageInfoAction
import app.circle2.WebViewFragmentHandler
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.data.FireStoreAskData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.firebase.firestore.ListenerRegistration
import com.sendbird.android.message.BaseMessage
import app.drm.dummy.ApiUrls
import app.util.EventTracker
import java.util.Timer
import app.util.PreferenceHelper
import app.search.MultiTypeFactory
import app.tracking.AnalyticsTracker
import app.tracking.EmoticonTabLogger
import app.tracking.PlusButtonLog
import app.ui.BaseActivity
import app.util.AppUtils
import app.webview.WebViewBottomSheetFragment

class CircleActivity : BaseActivity(), View.OnClickListener {

    /**
     * Both values live in the companion, so every instance of this activity reads the same
     * bookmark and stage info, and they keep their values after the activity is gone until
     * something overwrites them.
     */
    companion object {
        var bookMarkItem: BookMarkViewItem? = null
        var currentStageInfo: WebStageInfo? = null
    }

    lateinit var binding: CircleDetailBinding

    val isTablet: Boolean
    var currentMode: CircleMode? = null
    var lastMode: CircleMode? = null

    val chatKey: String
    var keyboardShown = false

    var userId: String? = null
    var roomId: String? = null
    var endpointUrl: String? = null
    var channelUrl: String? = null
    var chatListener: ListenerRegistration? = null

    var isHost: Boolean = false

    var askData: FireStoreAskData? = null
    var isChatDisabled: Boolean = false
    var replyMessage: BaseMessage? = null
    var chatLocked: Boolean = false
    var currentIndex: Int = 0
    var isReady: Boolean = false
    var timer: Timer? = null
    var isLoaded: Boolean = false
    var starChatFragment: CircleStarChatFragment? = null
    var chatFragmentListener: CircleChatFragment? = null
    var sharedState: CircleSharedState? = null
    val lockObject: Any
    val itemList: ArrayList<Any>
    val handler: Handler
    val labels: Array<String>

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.buttonFullScreen -> {
                // Any orientation other than landscape, including unspecified, switches to
                // landscape; only landscape switches back to portrait.
                requestedOrientation =
                    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    else
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            R.id.buttonPlus,
            R.id.buttonBottomPlus -> {

                hideChatInput()

                // The shared tracker is created on first use
                synchronized(AnalyticsTracker::class) {
                    // Locking on the class means two threads racing here cannot both create an
                    // instance.
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                // With no bookmark set, the origin is taken from an empty url.
                val host = AppUtils.getUrlOrigin(bookMarkItem?.url ?: "")
                val data = app.tracking.EventTracker.applyEvent(SendData(), "plusBtn", "SPACE")
                    .addProps(
                        PlusButtonLog(
                            CircleLauncher.getCircleRoomInfo(),
                            currentStageInfo,
                            AppUtils.isLandscape(this@CircleActivity)
                        )
                    ).apply {
                        // from and corporationId are assigned only when stage info exists; a null
                        // result from either source is stored as "".
                        currentStageInfo?.let { stageInfo ->
                            from = com.android.billingclient.api.a_2.f(
                                this,
                                stageInfo.stageInfo.stageId ?: "",
                                stageInfo
                            ) ?: ""
                            corporationId = stageInfo.corporationId ?: ""
                        }
                    }
                synchronized(AnalyticsTracker::class) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val logger = AnalyticsTracker.instance!!
                logger.sendAsync(
                    data,
                    com.android.billingclient.api.a_2.p(logger, host, "/")
                        .append(tracker.userLogPath).toString()
                )
                viewModel.requestPlusMenu(
                    bookMarkItem,
                    CircleLauncher.getCircleRoomInfo().id,
                    CircleActivityHandler(this, 6),
                )

            }

            R.id.buttonBottomChat -> {
                // When chat is disabled, the click does nothing except show a toast, and the toast
                // is skipped in picture-in-picture mode.
                if (isChatDisabled) {
                    val message = getString(R.string.p00142)
                    if (!isInPictureInPictureMode) {
                        EventTracker.showToast(binding.root, message)
                    }
                    return
                }

                binding.clItemTwo.visibility = View.VISIBLE
                binding.ibEdit.setImageResource(R.drawable.ic_circle_chat_emoticon)
                viewModel.emoticonPanelOpen.value = true
                binding.etChat.requestFocus()
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(binding.etChat, 0)
                showSystemBars()
            }

            R.id.buttonEmoticon,
            R.id.buttonBottomEmoticon -> {

                // Only the bottom emoticon button checks isChatDisabled; the top button goes
                // straight to the panel toggle.
                if (v?.id == R.id.buttonBottomEmoticon) {
                    if (isChatDisabled) {
                        val message = getString(R.string.p00142)
                        if (!isInPictureInPictureMode) {
                            EventTracker.showToast(binding.root, message)
                        }
                        return
                    }
                    binding.clItemTwo.visibility = View.VISIBLE
                    viewModel.emoticonPanelOpen.value = true
                }

                // keyboardShown is set true by the else branch, which hides the soft keyboard and
                // shows clItemFour. A second press then lands here and brings the soft keyboard
                // back.
                if (keyboardShown) {

                    updateChatLayout(false, false)
                    keyboardShown = false
                    binding.clItemTwo.visibility = View.VISIBLE
                    binding.ibEdit.setImageResource(R.drawable.ic_circle_chat_emoticon)
                    viewModel.emoticonPanelOpen.value = true
                    binding.etChat.requestFocus()
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(binding.etChat, 0)

                } else {
                    // A fresh LayoutTransition animates the visibility changes of clItemTwo's
                    // children made below.
                    binding.clItemTwo.layoutTransition = LayoutTransition()

                    // This applies only in chat mode, when chat is not locked and the input panel
                    // is not already visible.
                    if (currentMode == CircleMode.TypeChat
                        && !chatLocked
                        && !isInputPanelVisible()
                    ) {
                        val params = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                        // If the three dp values come to 846 px, a 2400 px usable height with no
                        // stored keyboard height gives 2400 − 846 − 800 = 754. The result is only
                        // logged here.
                        val height = AppUtils.getUsableScreenHeight(this) -
                                AppUtils.scaleDpToPx(this, 182.0) - AppUtils.scaleDpToPx(
                            this,
                            48.0
                        ) -
                                AppUtils.scaleDpToPx(this, 52.0) -
                                PreferenceHelper.getPreferences(this).getInt("KEY_KEYBOARD_HEIGHT", 800)

                        app.tracking.EventTracker.logValue("height = ", height, "max")

                        binding.clHeader.setBackgroundResource(R.drawable.circle_chat_bg)
                        chatFragmentListener?.setListBottomPadding(true)
                    }

                    updateEmoticonHeight()

                    binding.clItemFour.visibility = View.VISIBLE
                    binding.ibEdit.setImageResource(R.drawable.ic_circle_chat_keyboard)
                    showSystemBars()
                    binding.vKeyboardBackgroundDim.visibility = View.VISIBLE

                    // Focus stays on etChat while the soft keyboard is hidden.
                    keyboardShown = true
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(binding.etChat.windowToken, 0)
                    binding.etChat.requestFocus()
                }
                // Both branches end by refreshing chat visibility.
                updateChatVisibility()
            }

            R.id.iconEmoticonTabPlus -> {

                // This button needs bookMarkItem to be set; the !! throws otherwise.
                com.android.billingclient.api.a_2.w("url = ", bookMarkItem!!.url, "max")

                com.android.billingclient.api.a_2.w("directUrl = ", bookMarkItem!!.directUrl, "max")

                // directUrl is changed on the value returned by copy(), not on bookMarkItem
                // itself.
                val oldBookmark: BookMarkViewItem = bookMarkItem!!.copy()

                // In light mode this gives origin + stickerStorePath +
                // "LIGHT&sourceType=POP&sourceId=" + room id, for example ending in
                // "LIGHT&sourceType=POP&sourceId=42".
                oldBookmark.directUrl =
                    AppUtils.getUrlOrigin(oldBookmark.url).plus(ApiUrls.stickerStorePath).plus(
                        if (AppUtils.isDarkMode(this@CircleActivity)) "DARK" else "LIGHT"
                    ).plus(
                        "&sourceType=POP"
                    ).plus(
                        "&sourceId=${CircleLauncher.getCircleRoomInfo().id}"
                    )

                com.android.billingclient.api.a_2.w("directUrl = ", oldBookmark.directUrl, "max")

                val fragment: WebViewFragment = MultiTypeFactory.createWebViewFragment(oldBookmark)

                // The sheet is shown under the tag "bs_webview".
                WebViewBottomSheetFragment(
                    fragment,
                    WebViewFragmentHandler(fragment, 0)
                ).apply {
                    // Dismiss and confirm wrap the same fragment and differ only in the action
                    // code, 0 or 1.
                    onDismiss = WebStageInfoAction(fragment, 0)
                    onConfirm = WebStageInfoAction(fragment, 1)
                }.show(supportFragmentManager, "bs_webview")

                synchronized(AnalyticsTracker::class) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val host = AppUtils.getUrlOrigin(bookMarkItem?.url ?: "")
                val data = app.tracking.EventTracker.applyEvent(SendData(), "goStickerStoreBtn", "SPACE")
                    .addProps(
                        EmoticonTabLogger(
                            CircleLauncher.getCircleRoomInfo(),
                            currentStageInfo,
                            currentMode == CircleMode.TypeChat
                        )
                    ).apply {
                        currentStageInfo?.let { stageInfo ->
                            from = com.android.billingclient.api.a_2.f(
                                this,
                                stageInfo.stageInfo.stageId ?: "",
                                stageInfo
                            ) ?: ""
                            corporationId = stageInfo.corporationId ?: ""
                        }
                    }
                synchronized(AnalyticsTracker::class) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val logger = AnalyticsTracker.instance!!
                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(logger, host, "/"),
                    tracker.userLogPath,
                    logger,
                    data
                )

            }

            R.id.buttonChatSend -> sendChatMessage()

            R.id.buttonReplyClose -> {
                // Closing a reply clears the stored message, hides the reply bar and removes the
                // drawable and padding from etChat.
                replyMessage = null
                binding.clItemThree.visibility = View.GONE
                binding.etChat.setCompoundDrawables(null, null, null, null)
                binding.etChat.compoundDrawablePadding = 0
                updateReplyPadding(true, false)
                updateChatVisibility()
            }

            R.id.buttonSelectedEmoticonClose -> {
                resetEmoticonPreview()
            }

            // Tapping the collapsed chat layout expands chat again.
            R.id.layoutChatHidden -> setChatCollapsed(false)
        }
    }
}
