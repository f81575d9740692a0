/*
 * Base screen for a host's live circle stream: it builds the view once, wires its buttons and
 * observes camera, disconnect and host state on a LiveHostController. Subclasses supply the stream
 * actions (startLive, stopLive, setMuted, setupLiveViews) and the start, end, error and reconnect
 * callbacks. effectController is the state these parts share: filters load effects into its
 * player, pause and resume go through it, and teardown releases its player and ends its live
 * event. binding is lateinit, so onCreateView must run before any method that touches the views.
 * Every onCreateView restarts the health-check countdown, and the start button stays hidden while
 * it runs.
 */
package app.circle2

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.v0_2
import com.android.billingclient.api.a_2
import com.banuba.sdk.offscreen.OffscreenEffectPlayer
import com.elrivan.bstage.browser.ui.bottomsheet.circlefilter.CircleFilterViewItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.sendbird.live.LiveEvent
import app.binding.SettingsFormBinding
import app.dialog.BaseDialog
import app.dialog.OptionalCancelDialog
import app.livestream.ConnectionQuality
import app.livestream.LiveHostController
import app.livestream.VideoCompletionHandler
import app.ui.BaseFragment
import app.bottomsheet.CircleFilterSheet
import app.bottomsheet.FunctionObserver
import app.view.ViewUtils
import app.circle3.CircleDialogFragment
import app.util.AppUtils
import app.util.ClickHandler
import app.circle2.CircleHostLambda as LiveHostCallback
import java.util.Timer

abstract class BaseCircleLiveFragment : BaseFragment() {
    /**
     * Created by startCountdown, which schedules it every pollMillis; onDestroyView cancels it and
     * sets it to null.
     */
    var countdownTimer: Timer? = null
    val effectController: LiveHostController
    var effectName: String? = null
    /**
     * Handed to the filter sheet when it opens; starts true.
     */
    var filterEnabled: Boolean
    val handler: Handler
    val liveEventHolder: ByteBufferPool
    /**
     * Picks the start dialog's text, and in ModeChange the start button's label; starts as Create.
     */
    var mode: PreviewMode
    /**
     * Set only by onPause, so onResume resumes streaming only after a real pause and not on the
     * first resume after creation.
     */
    var paused: Boolean = false
    /**
     * Both the first delay and the period of the countdown task: 500 ms, so 20 polls fit in the
     * 10000 ms timeout.
     */
    val pollMillis: Long
    /**
     * Read once, when the view is first built, to choose the orientation layout.
     */
    var portrait: Boolean = false
    lateinit var binding: SettingsFormBinding
    /**
     * The progress bar's maximum and the animation's duration; the bar goes from 0 to 10000 over
     * 10000 ms.
     */
    val timeoutMillis: Long
    /**
     * Cancelled and set to null in onDestroyView with the countdown timer.
     */
    @JvmField var streamTimer: Timer? = null
    /**
     * The JVM getter name is changed because getStreamType() would clash with the abstract
     * getStreamType declared below; onRetry resets the value to NONE.
     */
    @get:JvmName("storedStreamType")
    var streamType: ConnectionQuality = ConnectionQuality.NONE
    /**
     * onRetry resets this to 0 to start the health check over.
     */
    var elapsedTime: Long = 0
    abstract fun isPublishing(): Boolean

    abstract fun isHostMode(): Boolean

    /** The mute state as the host's buttons toggle it: reads [isPublishing], sets through [setMuted]. */
    var isMuted: Boolean
        get() = isPublishing()
        /**
         * Renamed because a setter named setMuted(Boolean) would clash with the abstract setMuted
         * below.
         */
        @JvmName("assignMuted")
        set(value) {
            setMuted(value)
        }

    /** Where the health check's later results go, once the host has retried. */
    var onStateChanged: ((Any?) -> Unit)? = null

    /** Whether this live screen is up (attached to its activity). */
    val isLiveActive: Boolean get() = isAdded

    /**
     * The handler is bound to the main looper, so work sent through post runs on the UI thread.
     */
    init {
        this.effectController = LiveHostController()
        this.handler = Handler(Looper.getMainLooper())
        this.liveEventHolder = ByteBufferPool()
        this.mode = PreviewMode.Create
        this.timeoutMillis = 10000
        this.pollMillis = 500
        this.streamType = ConnectionQuality.NONE
        this.filterEnabled = true
    }

    /**
     * Distinct from the stored streamType field, which has its own JVM getter name.
     */
    abstract fun getStreamType(): ConnectionQuality

    abstract fun onLiveEnded()

    abstract fun onLiveError()

    abstract fun onLiveReconnect()

    abstract fun onLiveStarted()

    abstract fun setMuted(z: Boolean)

    abstract fun setStateListener(listener: (Boolean) -> Unit)

    abstract fun setupLiveViews()

    abstract fun startLive()

    abstract fun stopLive()

    /**
     * Inflating and wiring happen only when contentView is null, so a kept view is reused. The
     * avatar, observers, setupLiveViews, countdown and power-save check run on every call.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (contentView == null) {
            binding = SettingsFormBinding.inflate(inflater, container, false)
            binding.menuButton.setOnClickListener(this)
            binding.moreButton.setOnClickListener(this)
            ViewUtils.setClickListener(binding.buttonSwitchCamera, LiveHostCallback(this, 5))
            binding.optionButton.setOnClickListener(this)
            ViewUtils.setClickListener(binding.buttonVideo, LiveHostCallback(this, 6))
            ViewUtils.setClickListener(binding.buttonAudio, LiveHostCallback(this, 7))
            binding.buttonCircleStart.setOnClickListener(this)
            ViewUtils.setClickListener(binding.layoutAskFloating, LiveHostCallback(this, 8))
            AppUtils.applyButtonColors(binding.buttonCircleStart, CircleActivity.buttonColor, CircleActivity.buttonTextColor)
            // The fragment is added at this point, so applyRotation does not return early.
            applyRotation(if (this.portrait) Orientation.Portrait else Orientation.Landscape)
            contentView = binding.root
        }
        // The avatar loads only when both the stage info and its user exist.
        val stageInfo = CircleActivity.currentStageInfo
        if (stageInfo != null) {
            val user = stageInfo.user
            if (user != null) {
                Glide.with(this).load(user.avatarImgPath).into(binding.avatarImage)
            }
        }
        val controller: LiveHostController = effectController
        // Bound to the view lifecycle owner, so these observers stop when the view is destroyed
        // and do not pile up when the view is created again.
        controller.cameraState.observe(getViewLifecycleOwner(), FunctionObserver(6, LiveHostCallback(this, 9)))
        controller.disconnectedState.observe(getViewLifecycleOwner(), FunctionObserver(6, LiveHostCallback(this, 10)))
        controller.hostState.observe(getViewLifecycleOwner(), FunctionObserver(6, LiveHostCallback(this, 11)))
        setupLiveViews()
        if (this.mode == PreviewMode.ModeChange) {
            binding.buttonCircleStart.setText(R.string.p00097)
        }
        // Matches the animator's end value, so the bar is full exactly when the timeout ends.
        binding.progressBar.setMax(timeoutMillis.toInt())
        startCountdown()
        // "power" is Context.POWER_SERVICE; the is-check also covers a null service, and the
        // dialog appears only while power-save mode is on.
        val systemService = requireActivity().getSystemService("power")
        if (systemService is PowerManager && systemService.isPowerSaveMode) {
            val dialog: BaseDialog = OptionalCancelDialog()
            dialog.title = getString(R.string.p00432)
            dialog.message = getString(R.string.p00433)
            dialog.positiveText = getString(R.string.p00411)
            dialog.negativeText = getString(R.string.p00060)
            dialog.showCancel = true
            dialog.listener = v0_2(this, 0)
            dialog.show(requireActivity().supportFragmentManager, "dialog_stage_delete")
        }
        return contentView
    }

    /**
     * Does nothing outside dev mode. Otherwise it shows the bottom layout and fills two spinners:
     * index 3 selects "720P" and index 2 selects "RESOLUTION".
     */
    fun setupQualitySpinners() {
        if (!AppUtils.isDevMode()) {
            return
        }
        binding.bottomLayout.visibility = View.VISIBLE
        val resolutions = arrayOf("360P", "480P", "540P", "720P")
        val arrayAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, resolutions)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item)
        binding.typeSpinner.setAdapter(arrayAdapter)
        binding.typeSpinner.setSelection(3)
        val degradationModes = arrayOf("DISABLED", "FRAMERATE", "RESOLUTION", "BALANCED")
        val arrayAdapter2 = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, degradationModes)
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_item)
        binding.sortSpinner.setAdapter(arrayAdapter2)
        binding.sortSpinner.setSelection(2)
        binding.saveButton.setOnClickListener(ClickHandler(this, 9))
    }

    /**
     * Back and close finish the circle only when the host activity is a CircleActivity. The start
     * button opens a confirmation dialog, the filter button opens the filter sheet, and any other
     * id does nothing beyond super.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val id: Int? = v?.id
        if (id == R.id.buttonBack || id == R.id.buttonClose) {
            if (requireActivity() is CircleActivity) {
                (requireActivity() as CircleActivity).finishCircle()
            }
        } else if (id != R.id.buttonFilter) {
            if (id == R.id.buttonCircleStart) {
                var title: String = getString(R.string.p00100)
                var message: String = getString(R.string.p00101)
                // Uses the PreviewMode ordinals, so reordering its constants changes which text is
                // shown. Ordinals 0 and 2 use p00086/p00087, 1 keeps the p00100/p00101 defaults,
                // and any other value also keeps the defaults.
                when (mode.ordinal) {
                    0 -> {
                        title = getString(R.string.p00086)
                        message = getString(R.string.p00087)
                    }
                    1 -> {
                        title = getString(R.string.p00100)
                        message = getString(R.string.p00101)
                    }
                    2 -> {
                        title = getString(R.string.p00086)
                        message = getString(R.string.p00087)
                    }
                }
                val circleDialogFragment: CircleDialogFragment = CircleDialogFragment.newInstance(title, message, false, LiveHostCallback(this, 4))
                circleDialogFragment.show(getChildFragmentManager(), "circle_dialog")
            }
        } else {
            // The sheet is given the current effect and enabled flag so it opens showing the
            // present choice.
            val filterSheet = CircleFilterSheet()
            filterSheet.selectedEffectName = this.effectName
            filterSheet.filterEnabled = this.filterEnabled
            filterSheet.listener = LiveHostCallback(this, 3)
            filterSheet.show(getChildFragmentManager(), "filter_bs")
        }
    }

    /**
     * Timers are cancelled before the player is released and the event is ended, and this all
     * happens before super. This keeps scheduled tasks from running once the view is gone.
     */
    override fun onDestroyView() {
        AppUtils.logError("onDestroyView", "max")
        streamTimer?.cancel()
        streamTimer = null
        countdownTimer?.cancel()
        countdownTimer = null
        val controller: LiveHostController = effectController
        controller.effectPlayer?.release()
        val liveEvent: LiveEvent? = controller.liveEvent
        AppUtils.logError("isHostStreaming = " + liveEvent?.isHostStreaming(), "max")
        val liveEvent2: LiveEvent? = controller.liveEvent
        // endEvent is called whenever a live event exists, whatever isHostStreaming reported.
        liveEvent2?.endEvent(VideoCompletionHandler(5))
        super.onDestroyView()
    }

    final override fun onPause() {
        super.onPause()
        AppUtils.logError("onPause", "max")
        paused = true
        // The flag is set before streaming pauses, so the matching onResume always sees it.
        effectController.pauseStreaming()
    }

    final override fun onResume() {
        super.onResume()
        AppUtils.logError("onResume", "max")
        if (!paused) {
            return
        }
        paused = false
        effectController.resumeStreaming()
    }

    /**
     * A null item is ignored. A "none" item clears effectName, unloads the effect and stops
     * external video. Any other item stores and loads its effect and starts external video. Each
     * call is skipped when its object is null, yet effectName still changes.
     */
    open fun applyFilter(circleFilterViewItem: CircleFilterViewItem?) {
        if (circleFilterViewItem == null) {
            return
        }
        if (circleFilterViewItem.isNone) {
            this.effectName = null
            val offscreenEffectPlayer: OffscreenEffectPlayer? = effectController.effectPlayer
            if (offscreenEffectPlayer != null) {
                offscreenEffectPlayer.unloadEffect()
            }
            val liveEvent: LiveEvent? = effectController.liveEvent
            if (liveEvent != null) {
                liveEvent.stopUsingExternalVideo()
            }
        } else {
            this.effectName = circleFilterViewItem.effectName
            val offscreenEffectPlayer2: OffscreenEffectPlayer? = effectController.effectPlayer
            if (offscreenEffectPlayer2 != null) {
                offscreenEffectPlayer2.loadEffect(circleFilterViewItem.effectName)
            }
            val liveEvent2: LiveEvent? = effectController.liveEvent
            if (liveEvent2 != null) {
                liveEvent2.startUsingExternalVideo()
            }
        }
    }

    /**
     * Returns null outside a CircleActivity, and also when getCircleRoomInfo throws, because the
     * exception is swallowed.
     */
    fun getRoomId(): String? {
        if (getActivity() is CircleActivity) {
            try {
                return CircleLauncher.getCircleRoomInfo().id
            } catch (e: Exception) {
            }
        }
        return null
    }

    /** [setTime] on this screen. */
    fun setRemainingTime(time: String, showLive: Boolean) = setTime(this, time, showLive)

    /** Starts the health check over: nothing elapsed, quality not yet known. */
    fun onRetry() {
        elapsedTime = 0L
        streamType = ConnectionQuality.NONE
    }

    /** Runs the callback on the main thread. */
    fun post(callback: (Any?) -> Unit) {
        // The callback always receives true.
        handler.post { callback(true) }
    }

    /**
     * Shows the health-check layout and hides the start button, then animates the bar over
     * timeoutMillis. ModeTimerTask runs after pollMillis and then every pollMillis on a new Timer.
     */
    fun startCountdown() {
        binding.layoutHealthCheck.visibility = View.VISIBLE
        binding.buttonCircleStart.visibility = View.GONE
        val animator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, timeoutMillis.toInt())
        animator.setDuration(timeoutMillis)
        animator.start()
        countdownTimer = Timer()
        val timerTask = ModeTimerTask(this, 0)
        countdownTimer?.schedule(timerTask, pollMillis, pollMillis)
    }

    /**
     * Returns early when the fragment is not added, so binding is never touched without a view.
     * Landscape removes the top padding, pins the filter layout to the parent's top and sets the
     * avatar margin from a_2.b(1, 104). Portrait pads below the status bar, places the filter
     * under layoutAlerts and sets a 204 dp avatar margin.
     */
    fun applyRotation(orientation: Orientation) {
        if (!isAdded()) {
            return
        }
        if (orientation == Orientation.Landscape) {
            binding.listLayout.setPadding(0, 0, 0, 0)
            binding.footerLayout.setPadding(0, 0, 0, 0)
            val layoutParams = binding.filterLayout.getLayoutParams() as ConstraintLayout.LayoutParams
            // Both top constraints are set together so only one of them is active; the portrait
            // branch does the reverse.
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
            binding.filterLayout.setLayoutParams(layoutParams)
            val layoutParams2: ViewGroup.MarginLayoutParams = binding.avatarImage.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams2.topMargin = a_2.b(1, 104).toInt()
            binding.avatarImage.setLayoutParams(layoutParams2)
        } else {
            binding.listLayout.setPadding(0, AppUtils.getStatusBarHeight(this.requireActivity()), 0, 0)
            binding.footerLayout.setPadding(0, AppUtils.getStatusBarHeight(this.requireActivity()), 0, 0)
            val layoutParams3 = binding.filterLayout.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams3.topToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams3.topToBottom = R.id.layoutAlerts
            binding.filterLayout.setLayoutParams(layoutParams3)
            val layoutParams4: ViewGroup.MarginLayoutParams = binding.avatarImage.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams4.topMargin = AppUtils.dpToPx(204)
            binding.avatarImage.setLayoutParams(layoutParams4)
        }
    }

    companion object {
        /** A tablet: the smallest screen side is at least 600 dp. */
        @JvmStatic
        fun isTabletDevice(activity: FragmentActivity): Boolean =
            activity.resources.configuration.smallestScreenWidthDp >= 600

        @JvmStatic
        fun isLandscape(activity: FragmentActivity): Boolean {
            // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so sensor or reverse landscape
            // requests return false.
            return activity.getRequestedOrientation() == 0
        }

        @JvmStatic
        fun setTime(baseCircleLiveFragment: BaseCircleLiveFragment, time: String, showLive: Boolean) {
            // Nothing happens when the fragment is not added. Otherwise the title gets the time,
            // showLive switches the divider, and the floating ask layout is always shown.
            if (baseCircleLiveFragment.isAdded) {
                baseCircleLiveFragment.binding.titleText.setText(time)
                if (showLive) {
                    baseCircleLiveFragment.binding.dividerView.visibility = View.VISIBLE
                } else {
                    baseCircleLiveFragment.binding.dividerView.visibility = View.GONE
                }
                baseCircleLiveFragment.binding.layoutAskFloating.visibility = View.VISIBLE
            }
        }
    }
}

/** Whether this activity runs on a tablet (see [BaseCircleLiveFragment.isTabletDevice]). */
val FragmentActivity.isTablet: Boolean get() = BaseCircleLiveFragment.isTabletDevice(this)
