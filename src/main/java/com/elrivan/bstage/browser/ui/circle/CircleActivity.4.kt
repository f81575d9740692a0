package com.elrivan.bstage.browser.ui.circle

import app.tracking.AnalyticsTracker
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.BaseActivity
import app.circle2.BaseCircleLiveFragment
import app.circle2.CircleActivityRunnable
import app.circle2.CircleChatFragment
import app.circle2.CircleLauncher
import app.circle2.CircleLiveHostFragment
import app.circle2.CircleMode
import app.circle2.CircleSharedState
import circleui.CircleStarChatFragment
import app.circle2.CircleTopFragment
import app.circle2.CircleVideoFragment
import app.circle2.LiveParticipantFragment
import app.circle2.LivePlayerFragment
import app.circle2.MessageType2
import app.circle2.Orientation
import app.circle2.PopGuideFlagSaver
import app.circle2.PopGuideSaver
import app.circle2.RoomType
import app.circle2.VideoCallFragment
import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.sendbird.android.message.BaseMessage
import app.circle3.PopGuideDialogFragment
import java.net.URL
import java.util.ArrayList
import app.util.PreferenceHelper
import app.binding.CircleDetailBinding

class CircleActivity : BaseActivity(), View.OnClickListener {
    val viewModel: CircleViewModel by viewModels()
    lateinit var binding: CircleDetailBinding
    var chatAdapter: CircleChatFragment? = null
    var participantAdapter: CircleTopFragment? = null
    var chatFragmentListener: CircleStarChatFragment? = null
    var chatView: BaseCircleLiveFragment? = null
    var liveBinding: LiveParticipantFragment? = null
    lateinit var rotationType: Orientation
    lateinit var createStatus: CircleSharedState
    lateinit var currentMode: CircleMode
    lateinit var lastMode: CircleMode
    var userId: String? = null
    var accessToken: String? = null
    var hostName: String? = null
    var endpointUrl: String? = null
    var usePlaybackUrl: Boolean = false
    var isPrivateMessage = false
    var selectedMessage: BaseMessage? = null
    val uiHandler = Handler(Looper.getMainLooper())
    val hideControlsTask = CircleActivityRunnable(this)
    val hideHeaderTask = CircleActivityRunnable(this)
    val history = ArrayList<CircleMode>()
    var pendingStep = 0
    companion object {
        var currentStageInfo: WebStageInfo? = null
        var roomType: RoomType? = null
        var bookMarkItem: BookMarkViewItem? = null
    }

    var chatBarState = 0
    var keyboardHeight: Int = 0
    var currentTheme: String? = null
    var isChatDisabled: Boolean = false
    val isTablet: Boolean = false
    var roomPreview: CircleRoomPreviewResponse? = null
    fun applyMode(mode: CircleMode, lastMode: CircleMode){
        try {
            // Stops a pending hide-controls callback from firing against the previous mode's
            // views.
            uiHandler.removeCallbacks(hideControlsTask)
        } catch (error: Exception) { }
        // Both fields are set before any branch runs, so fragments reading the mode during the
        // transactions below see the new values.
        currentMode = mode
        this.lastMode = lastMode
        try {
            // The chat fragment is built once, and only outside the Create state. Any exception
            // from the CircleLauncher lookups is swallowed, which leaves chatAdapter null, so
            // later branches skip adding it.
            if (createStatus != CircleSharedState.Create && chatAdapter == null) {
                val creatorId = CircleLauncher.getCircleRoomInfo().creatorId
                val channelUrl = CircleLauncher.getCircleBaseResponseData().chat.channelId ?: ""
                val chatFragment = CircleChatFragment()
                chatFragment.starUserId = creatorId
                chatFragment.channelId = channelUrl
                chatFragment.chatType = MessageType2.TypeNormal
                // The chat fragment is stored before the analytics call, so a failure while
                // logging, which the surrounding catch swallows, still leaves the chat fragment in
                // place.
                chatAdapter = chatFragment
                if (roomType != RoomType.Star) {
                    // The tracker instance is created under a class lock, so the non-null
                    // assertion below holds unless another writer clears it between the two steps.
                    synchronized(AnalyticsTracker::class) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    AnalyticsTracker.instance!!
                        .logRoomDetailPageView(
                            originUrl = try {
                                // Only scheme and host are kept; path, query and port are dropped.
                                // A null or empty bookmark URL throws here and is logged as "".
                                val url = URL(bookMarkItem?.url ?: "")
                                url.protocol + "://" + url.host
                            } catch (error: Exception) {
                                ""
                            },
                            roomData = CircleLauncher.getCircleRoomInfo(),
                            stageInfo = currentStageInfo,
                            roomDetailDataModel = CircleLauncher.getCircleRoomInfo(),
                        )
                }else {
                    synchronized(AnalyticsTracker::class) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    AnalyticsTracker.instance!!
                        .logRoomPageView(
                            originUrl = try {
                                val url = URL(bookMarkItem?.url ?: "")
                                url.protocol + "://" + url.host
                            } catch (error: Exception) {
                                ""
                            },
                            roomData = CircleLauncher.getCircleRoomInfo(),
                            stageInfo = currentStageInfo
                        )
                }
            }
        } catch (error: Exception) { }
        if (participantAdapter == null) {
            val topFragment = CircleTopFragment()
            // modeType is set only when the top fragment is first created. Every later call relies
            // on setMode below to pass the current mode.
            topFragment.modeType = currentMode
            participantAdapter = topFragment
        }
        participantAdapter?.setMode(currentMode)
        // Shared views are reset first; each branch then switches on only what its mode needs.
        resetHeaderViews()
        hideLiveOverlays()
        resetBottomViews()
        // Hidden for every mode. Only Full with a LANDSCAPE live shows it again.
        binding.ibDelete.setVisibility(View.GONE)
        when (currentMode) {
            CircleMode.Normal -> {
                // Normal mode entered while in picture-in-picture relaunches instead of staying in
                // the small window.
                if (isInPictureInPictureMode) relaunchInPip()
                chatAdapter?.setChatType(MessageType2.TypeNormal)
                participantAdapter?.let { addFragment(it, R.id.containerTop) }
                if (chatFragmentListener == null) chatFragmentListener = CircleStarChatFragment.newInstance(CircleLauncher.getCircleRoomInfo().creatorId, CircleLauncher.getCircleBaseResponseData().chat.channelId, CircleLauncher.getCircleBaseResponseData().theme?:"")
                chatFragmentListener?.let { addFragment(it, R.id.containerStarChat) }
                chatAdapter?.let { addFragment(it, R.id.containerChat) }
                // Live fragments are removed and their fields cleared, so the next OverlayChat or
                // Full entry builds fresh ones.
                chatView?.let { replaceFragment(it) }
                chatView = null
                liveBinding?.let { replaceFragment(it) }
                liveBinding = null
                binding.flContent.setVisibility(View.VISIBLE)
                binding.flOverlay.setVisibility(View.VISIBLE)
                binding.flTop.setVisibility(View.VISIBLE)
                // With the chat root visible, the top frame takes the keyboard height. Otherwise
                // it shrinks to 1 px and the star chat list drops its bottom padding.
                if (chatAdapter?.isRootVisible == true) {
                    val params = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                    params.height = keyboardHeight
                    binding.flTop.layoutParams = params
                    binding.clHeader.setBackgroundResource(R.drawable.circle_chat_bg)
                    chatFragmentListener?.setListBottomPadding(true)
                    chatFragmentListener?.scrollToLatest()
                } else {
                    val params = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                    params.height = 1
                    binding.flTop.layoutParams = params
                    binding.clHeader.setBackgroundColor(Color.TRANSPARENT)
                    chatFragmentListener?.setListBottomPadding(false)
                }
                val ccParams = binding.clHeader.layoutParams as ConstraintLayout.LayoutParams
                // Converts 12 dp to pixels, rounding to nearest: at density 3.0, 12 × 3 + 0.5 =
                // 36.5, which truncates to 36 px.
                ccParams.setMarginStart((12 * resources.displayMetrics.density + 0.5).toInt())
                ccParams.setMarginEnd((12 * resources.displayMetrics.density + 0.5).toInt())
                ccParams.bottomMargin = (12 * resources.displayMetrics.density + 0.5).toInt()
                binding.clHeader.setLayoutParams(ccParams)
                binding.clHeader.setPadding(0, 0, 0, 0)

                binding.llActions.setVisibility(View.VISIBLE)
                updateReplyPadding(true, true)
                binding.vLineOne.setVisibility(View.GONE)
                binding.vLineTwo.setBackgroundColor(getColor(R.color.always_black012_a))
                // Star rooms hide the first item row in Normal mode; other room types show it.
                if(roomType == RoomType.Star) {
                    binding.clItemOne.setVisibility(View.GONE)
                } else {
                    binding.clItemOne.setVisibility(View.VISIBLE)
                }
                binding.ivCover.setImageTintList(ColorStateList.valueOf(getColor(R.color.always_black050_a)))
                binding.tvSubtitle.setTextColor(getColor(R.color.light_mode_text_secondary_a))
                binding.viewAskQuestionShare.setVisibility(View.GONE)

                if (roomType == RoomType.Star) {
                    // For Star rooms bookMarkItem must be set. This sits outside any try, so a
                    // null bookmark ends applyMode with an exception after the views above were
                    // already changed.
                    val stageId = bookMarkItem!!.stageId ?: ""
                    val userId = currentStageInfo?.user?.id ?: ""
                    // The key is per stage and per user. A missing key reads as true, so the guide
                    // shows until something stores false under this exact key.
                    val key = "KEY_LAST_SHOW_POP_GUIDE$stageId$userId"
                    val preferences = PreferenceHelper.getPreferences(this)
                    val shouldShow = preferences.getBoolean(key, true)

                    if (shouldShow) {
                        PopGuideDialogFragment()
                        val dialog = PopGuideDialogFragment.newInstance(PopGuideFlagSaver(this))
                        dialog.show(supportFragmentManager, "dialog_guide")
                    }
                }
            }
            CircleMode.OverlayChat -> {
                chatAdapter?.setChatType(MessageType2.TypeLive)
                if (chatView == null) {
                    // A direct video call in the Create state uses this activity's userId and
                    // accessToken, while other states use the chat credentials from
                    // CircleLauncher. Both playback paths read roomPreview, and a null preview
                    // passes empty strings.
                    chatView = when (createStatus) {
                        CircleSharedState.Create -> if (usePlaybackUrl) {
                            CircleLiveHostFragment.newInstance(roomPreview?.endpoint ?: "", roomPreview?.key ?: "", roomPreview?.liveEventId ?: "", createStatus, rotationType == Orientation.Portrait)
                        } else VideoCallFragment.newInstance(userId ?: "", accessToken ?: "", createStatus, rotationType == Orientation.Portrait)
                        else -> if (usePlaybackUrl) {
                            CircleLiveHostFragment.newInstance(roomPreview?.endpoint ?: "", roomPreview?.key ?: "", roomPreview?.liveEventId ?: "", createStatus, rotationType == Orientation.Portrait)
                        } else VideoCallFragment.newInstance(CircleLauncher.getCircleBaseResponseData().chat.userId, CircleLauncher.getCircleBaseResponseData().chat.token, createStatus, rotationType == Orientation.Portrait)
                    }
                }
                // An existing overlay fragment is reused; it is only built when chatView is null.
                chatView?.let { addFragment(it, R.id.containerLive) }
                binding.flContent.setVisibility(View.GONE)
                binding.flOverlay.setVisibility(View.GONE)
                binding.flTop.setVisibility(View.GONE)
                binding.clHeader.setBackgroundColor(Color.TRANSPARENT)
                binding.llActions.setVisibility(View.GONE)
                updateReplyPadding(false, false)
                binding.vLineOne.setVisibility(View.GONE)
                binding.clItemOne.setVisibility(View.GONE)
            }
            CircleMode.FullChat -> {
                chatAdapter?.setChatType(MessageType2.TypeLive)
                participantAdapter?.let { addFragment(it, R.id.containerTop) }
                chatAdapter?.let { addFragment(it, R.id.containerChat) }
                binding.flContent.setVisibility(View.VISIBLE)
                binding.flOverlay.setVisibility(View.GONE)
                binding.flTop.setVisibility(View.VISIBLE)
                binding.clHeader.setBackgroundColor(Color.TRANSPARENT)
                val ccParams = binding.clHeader.layoutParams as ConstraintLayout.LayoutParams
                ccParams.setMarginStart(0)
                ccParams.setMarginEnd(0)
                ccParams.bottomMargin = 0
                binding.clHeader.setLayoutParams(ccParams)
                binding.clHeader.setPadding((12 * resources.displayMetrics.density + 0.5).toInt(), 0, (12 * resources.displayMetrics.density + 0.5).toInt(), (12 * resources.displayMetrics.density + 0.5).toInt())
                binding.llActions.setVisibility(View.VISIBLE)
                updateReplyPadding(true, true)
                binding.vLineOne.setVisibility(View.VISIBLE)
                binding.vLineTwo.setBackgroundColor(getColor(R.color.always_white012_a))
                binding.clItemOne.setVisibility(View.GONE)
                if (roomType == RoomType.Star) {
                    val stageId = bookMarkItem!!.stageId ?: ""
                    val userId = currentStageInfo?.user?.id ?: ""
                    val key = "KEY_LAST_SHOW_POP_GUIDE$stageId$userId"
                    val shouldShow = PreferenceHelper.getPreferences(this).getBoolean(key, true)

                    if (shouldShow) {
                        PopGuideDialogFragment().apply {
                            val prefs = PopGuideSaver(this@CircleActivity)
                            val dialog = PopGuideDialogFragment().apply {
                                onDismiss = prefs
                            }
                            dialog.useDarkIcons = true
                            dialog.show(supportFragmentManager, "dialog_guide")
                        }
                    }
                }
            }
            CircleMode.Full -> {
                chatAdapter?.setChatType(MessageType2.TypeLive)
                // Full always builds a new live fragment, so the previous one is removed before
                // the replacement is created.
                liveBinding?.let { replaceFragment(it) }
                // Playback URLs use the player fragment, while otherwise the video fragment is
                // driven by the first live's event id. A missing event id gives "".
                val rendern = if (usePlaybackUrl) {
                    // An empty lives list throws here, and nothing in this branch catches it, so
                    // lives must be null or hold at least one entry before Full is applied. A
                    // token of t on playback URL p gives "p?token=t". With no token the result
                    // still ends in "?token=".
                    val playbackUrl = CircleLauncher.getCircleBaseResponseData().lives?.get(0)?.playbackUrl ?: ""
                    val token = CircleLauncher.getCircleBaseResponseData().lives?.get(0)?.token
                    val player = LivePlayerFragment()
                    player.liveEventId = playbackUrl + "?token=" + (token ?: "")
                    player.rotationType = rotationType
                    player
                } else {
                    val video = CircleVideoFragment()
                    video.liveEventId = CircleLauncher.getCircleBaseResponseData().lives?.get(0)?.liveEventId ?: ""
                    video.rotationType = rotationType
                    video
                }
                liveBinding = rendern
                liveBinding?.let { addFragment(it, R.id.containerLive) }
                participantAdapter?.let { addFragment(it, R.id.containerTop) }
                chatAdapter?.let { addFragment(it, R.id.containerChat) }
                binding.flContent.setVisibility(View.VISIBLE)
                binding.flOverlay.setVisibility(View.GONE)
                binding.flTop.setVisibility(View.VISIBLE)
                binding.clHeader.setBackgroundColor(Color.TRANSPARENT)
                val ccParams = binding.clHeader.layoutParams as ConstraintLayout.LayoutParams
                ccParams.setMarginStart(0)
                ccParams.setMarginEnd(0)
                ccParams.bottomMargin = 0
                binding.clHeader.setLayoutParams(ccParams)
                binding.clHeader.setPadding((12 * resources.displayMetrics.density + 0.5).toInt(), 0, (12 * resources.displayMetrics.density + 0.5).toInt(), (12 * resources.displayMetrics.density + 0.5).toInt())
                // Unlike Normal, Full always sizes the top frame to the keyboard height, whatever
                // the chat root's visibility.
                val params = binding.flTop.layoutParams as ConstraintLayout.LayoutParams
                params.height = keyboardHeight
                binding.flTop.layoutParams = params
                binding.llActions.setVisibility(View.VISIBLE)
                updateReplyPadding(false, false)
                binding.vLineOne.setVisibility(View.VISIBLE)
                binding.vLineTwo.setBackgroundColor(getColor(R.color.always_white012_a))
                binding.clItemOne.setVisibility(View.VISIBLE)
                binding.ivCover.setImageTintList(ColorStateList.valueOf(getColor(R.color.always_white050_a)))
                binding.tvSubtitle.setTextColor(getColor(R.color.dark_mode_text_secondary_a))

                val isPortrait = CircleLauncher.getCircleBaseResponseData().lives?.get(0)?.screenOrientationType
                // The delete button appears only when the first live reports exactly "LANDSCAPE".
                // Any other value, or a missing one, leaves it hidden.
                if (isPortrait == "LANDSCAPE") {
                    binding.ibDelete.setVisibility(View.VISIBLE)
                }

                // Runs after every view in this mode is configured.
                onLiveFullModeShown()
            }
            else -> { }
        }
    }
}
