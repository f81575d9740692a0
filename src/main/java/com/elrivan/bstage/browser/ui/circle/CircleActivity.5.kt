package com.elrivan.bstage.browser.ui.circle

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.CircleDetailBinding
import app.circle2.BaseCircleLiveFragment
import app.circle2.CircleChatFragment
import app.circle2.CircleLimitType
import app.circle2.CircleMode
import app.circle2.CircleSharedState
import app.circle2.RoomType
import app.circle2.circleBaseResponseData
import app.circle2.circleRoomInfo
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.SubmitLog
import app.tracking.SubmitSectionLog
import app.ui.BaseActivity
import app.ui.BaseFragment
import app.util.AppUtils
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.network.data.EmoticonResponseData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.data.FireStoreAskData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.sendbird.android.message.BaseMessage
import java.net.URL
import java.util.Timer

class CircleActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: CircleDetailBinding

    val viewModel: CircleViewModel by viewModels()

    var askData: FireStoreAskData? = null

    var replyMessage: BaseMessage? = null

    var chatLocked = false

    var currentIndex = 0

    var keyboardHeight = 0

    val needsRefresh = false

    var items: List<*>? = null
    var refreshTimer: Timer? = null

    var counter = 0

    var selectedEmoticon: EmoticonResponseData.Item? = null

    var roomId: String? = null
    var isHost: Boolean = false

    var roomPreview: CircleRoomPreviewResponse? = null

    var chatKey: String? = null

    var roomName: String? = null

    var channelUrl: String? = null

    var mediaId: String? = null

    var isLoaded = false

    var chatAdapter: CircleChatFragment? = null

    var chatView: BaseCircleLiveFragment? = null

    var isKeyboardShown = false

    var currentMode: CircleMode? = null

    var lastMode: CircleMode? = null

    val logTag: String = javaClass.simpleName

    var createStatus: CircleSharedState? = null

    val uiHandler: Handler = Handler(Looper.getMainLooper())
    var pendingStep = 0

    /**
     * The broadcast is sent only when pendingStep is -1, after super.finish(), and whether this
     * screen was closed by back press or by result.
     */
    override fun finish() {
        super.finish()
        // asks the web view to reload once this screen is gone
        if (pendingStep == -1) {
            // LocalBroadcastManager delivers this only to receivers inside this app's process.
            val intent = Intent("bstage.browser.ACTION_WEBVIEW_REFRESH")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    /**
     * Returns the launching intent itself as the result, with "finishType" 1 added, so the caller
     * also gets back the extras it passed in.
     */
    fun finishWithTypeOne() {
        val intent = this.intent
        intent.putExtra("finishType", 1)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Same as finishWithTypeOne, but with "finishType" 2.
     */
    fun finishWithTypeTwo() {
        val intent = this.intent
        intent.putExtra("finishType", 2)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun isInputPanelVisible(): Boolean {
        // Only GONE counts as hidden, so an INVISIBLE clItemFour still reports the input panel as
        // visible.
        return !(binding.clItemFour.visibility == View.GONE)
    }

    fun isOverlayVisible(): Boolean {
        // Unlike isInputPanelVisible, only VISIBLE counts here, so INVISIBLE reads as hidden.
        return binding.clPanelThree.visibility == View.VISIBLE
    }

    /**
     * If lastMode is neither None nor TypeChat, nothing happens and the back press is still
     * consumed.
     */
    fun handleLiveHostExit() {
        if (lastMode == CircleMode.None) {
            // The exit request is sent only after a host reconnect. Otherwise the screen just
            // closes.
            if (createStatus == CircleSharedState.HostReconnect) {
                //재연결 후 퇴장 시
                viewModel.exit(
                    bookMarkItem, circleRoomInfo.id, circleBaseResponseData.chat.token
                )
            }
            finish()
        } else if (lastMode == CircleMode.TypeChat) {
            // Portrait is forced before switching modes, so the chat layout is not applied in
            // landscape.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            applyMode(lastMode, CircleMode.None)
        }
    }

    fun replaceFragment(fragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.k(fragment)
        transaction.i()
    }

    fun notifyHostLiveLimit() {
        try {
            val chatView = chatView
            // requireActivity() throws when the fragment is detached, so the attach check comes
            // first. Any failure is swallowed and the limit notice is dropped.
            if (chatView != null && chatView.isAdded) {
                val activity = chatView.requireActivity()
                if (activity is CircleActivity) {
                    (activity as CircleActivity).onLimitReached(
                        CircleLimitType.HOST_LIVE_LIMIT_TIME, false
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    fun addFragment(fragment: BaseFragment, @IdRes id: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.e(id, fragment, null)
        transaction.i()
    }

    fun sendChatMessage() {
        val message = binding.etChat.text.toString()
        // The message is handed to the chat fragment before logging, so the log is written even
        // when no fragment is set.
        if (chatAdapter != null) {
            chatAdapter?.sendMessage(message, replyMessage, selectedEmoticon)
        }

        if (selectedEmoticon != null) {
            synchronized(ActivityLogger::class) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance!!
            // With no bookmark, the origin is worked out from an empty string.
            val to = AppUtils.getUrlOrigin(bookMarkItem?.url ?: "")
            val webStage = currentWebStage
            val corp = circleRoomInfo
            // Emoticon sends are logged to "emoticon" with the emoticon id and tab id (empty if
            // missing). Plain text is logged to "message" below.
            val sendData: SendData = SendData().setTypeCustomAction("SEND_MESSAGE")
                .setTo("emoticon")
                .setService("SPACE").addProps(
                    SubmitLog(
                        corp,
                        webStage,
                        selectedEmoticon?.id ?: "",
                        selectedEmoticon?.tabId ?: "",
                        AppUtils.isLandscape(this),
                        currentMode == CircleMode.TypeChat
                    )
                )
            // The source and corporation id are set only when a web stage is known. Otherwise the
            // log goes out without them.
            webStage?.let { webStageInfo ->
                sendData.setFrom(
                    a_2.f(
                        sendData,
                        webStageInfo.stageInfo.stageId ?: "",
                        webStage
                    ) ?: ""
                )
                sendData.setCorporationId(webStageInfo.corporationId ?: "")
            }
            synchronized(ActivityLogger::class) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val sendLogger = ActivityLogger.instance
            a_2.y(a_2.p(sendLogger, to, "/"), logger.userLogPath, sendLogger, sendData)
        } else {
            synchronized(ActivityLogger::class) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance!!
            val to = AppUtils.getUrlOrigin(bookMarkItem?.url ?: "")
            val webStage = currentWebStage
            val corp = circleRoomInfo
            val sendData: SendData = SendData().setTypeCustomAction("SEND_MESSAGE")
                .setTo("message")
                .setService("SPACE").addProps(
                    SubmitSectionLog(
                        webStage,
                        corp,
                        AppUtils.isLandscape(this),
                        currentMode == CircleMode.TypeChat
                    )
                )
            webStage?.let { webStageInfo ->
                sendData.setFrom(
                    a_2.f(
                        sendData,
                        webStageInfo.stageInfo.stageId ?: "",
                        webStage
                    ) ?: ""
                )
                sendData.setCorporationId(webStageInfo.corporationId ?: "")
            }
            synchronized(ActivityLogger::class) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val sendLogger = ActivityLogger.instance
            a_2.y(a_2.p(sendLogger, to, "/"), logger.userLogPath, sendLogger, sendData)
        }
        // Reset order: text, reply target and reply bar, input drawables, then the emoticon
        // preview. This leaves the field empty for the next message.
        binding.etChat.setText("")
        binding.ibClose.isVisible = binding.etChat.isFocused
        replyMessage = null
        binding.clItemThree.isVisible = false
        binding.etChat.setCompoundDrawables(null, null, null, null)
        binding.etChat.compoundDrawablePadding = 0
        updateReplyPadding(emoticonPreview = true, isHostSend = false)
        resetEmoticonPreview()
        // Star rooms keep focus and the keyboard open after sending. Other room types close the
        // input.
        if (roomType != RoomType.Star) {
            binding.etChat.clearFocus()
            if (currentMode == CircleMode.TypeChat && !chatLocked) {
                (binding.flTop.layoutParams as ConstraintLayout.LayoutParams).height = keyboardHeight
                binding.flTop.layoutParams = binding.flTop.layoutParams
            }
            updateChatLayout(true, isInputHidden = true)
            isKeyboardShown = false
            val view: View = binding.etChat
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            binding.vKeyboardBackgroundDim.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // Back press closes the innermost layer first: the input panel, then clItemTwo, then live
        // host handling, and only then the room.
        if (isInputPanelVisible()) {
            binding.etChat.clearFocus()
            if (currentMode == CircleMode.TypeChat && !chatLocked) {
                (binding.flTop.layoutParams as ConstraintLayout.LayoutParams).height = keyboardHeight
                binding.flTop.layoutParams = binding.flTop.layoutParams
            }
            updateChatLayout(true, isInputHidden = true)
            isKeyboardShown = false
            binding.vKeyboardBackgroundDim.visibility = View.GONE
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // System UI is restored only on screens smaller than SCREENLAYOUT_SIZE_LARGE.
                // Large and xlarge screens keep their current state.
                if (!(resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                    resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_XLARGE)
                ) {
                    setSystemUiHidden(false)
                }
            }
            return
        }
        if (binding.clItemTwo.visibility == View.VISIBLE) {
            hideChatInput()
            return
        }
        if (currentMode == CircleMode.TypeLiveHost) {
            handleLiveHostExit()
            return
        }
        exit2(false)
        if (roomType != RoomType.Star) {
            synchronized(ActivityLogger::class) {
                if (ActivityLogger.instance == null) ActivityLogger.instance = ActivityLogger()
            }
            val logger = ActivityLogger.instance!!
            val referer = bookMarkItem?.url ?: ""
            var origin = ""
            try {
                // The origin keeps only the protocol and host; port, path and query are dropped.
                // An empty or malformed URL throws, which leaves origin as "".
                val refererUrl = URL(referer)
                val protocol: String = refererUrl.protocol
                val host: String = refererUrl.host
                origin = "$protocol://$host"
            } catch (_: Exception) { }
            logger.logPopExit(circleRoomInfo, currentWebStage, origin, "backpress")
        }
    }


    companion object {

        /**
         * These companion values are shared by every CircleActivity instance and outlive any
         * single one within the process.
         */
        var currentWebStage: WebStageInfo? = null

        var roomType: RoomType? = null

        var bookMarkItem: BookMarkViewItem? = null

    }
}
