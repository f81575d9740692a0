/*
 * Plays one video from a history entry through a player that onStart builds and onStop releases,
 * carrying position, window and play-when-ready across that gap in fields. For the ABR preset the
 * media item gets DRM settings, and the license request carries drmData's token. A main-looper
 * handler runs the 200 ms progress refresh and the 3 s auto-hide of the overlay controls.
 * Orientation changes adjust padding, the rotation button and the system bars, and destroying the
 * view leaves the activity in portrait or landscape.
 */
package app.circle2

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsControllerCompat
import app.binding.PlayerBaseBinding
import app.player.DrmConfiguration
import app.player.DrmSchemes
import app.player.DrmSessionConfig
import app.player.MediaItemBuilder
import app.player.VodPlayer
import app.player.VodPlayerBuilder
import app.ui.BaseBindingFragment
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CircleRoomVodDRMData
import com.elrivan.bstage.kq.R

class CircleVodPlayerFragment : BaseBindingFragment<PlayerBaseBinding>(R.layout.activity_circle_vod_player) {
    /**
     * Its token goes into the license header built in onStart, so it must be set before the
     * fragment starts.
     */
    var drmData: CircleRoomVodDRMData? = null
    @JvmField
    var dimHelper: (() -> Unit)? = null

    /** [dimHelper] under the name the history screens hand it in by. */
    var callback: (() -> Unit)?
        get() = dimHelper
        set(value) {
            dimHelper = value
        }
    /**
     * When false the rotation button stays hidden; updateRotationButton reads it, so a change only
     * shows after that runs.
     */
    var rotationEnabled = false
    /**
     * Set in onCreateView from the entry's preset; only when true does onStart attach DRM settings
     * to the media item.
     */
    @JvmField
    var isAbrPreset = false
    @JvmField
    var player: VodPlayer? = null
    /**
     * resumePosition, resumeWindow and playWhenReady are saved from the player in onStop and fed
     * to the new player in onStart, so playback resumes where it stopped.
     */
    var resumePosition = 0L
    @JvmField
    var resumeWindow = 0
    var playWhenReady = true
    /**
     * Assigned in onAttach, so nothing may touch it before the fragment is attached.
     */
    lateinit var backPressCallback: OnBackPressedCallback
    /**
     * Must be assigned before onCreateView, which reads the video's path, preset and creator from
     * it.
     */
    lateinit var historyItem: CircleHistoryItem
    var dashPath = ""
    /**
     * Both tasks are posted on the main-looper handler, so they run on the UI thread and may touch
     * views.
     */
    val progressUpdater = Runnable { updateProgress() }
    val hideControlsTask = Runnable { hideControls() }
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    var isPortrait = true
    /**
     * True unless the activity was locked to landscape when the view was created; onDestroyView
     * uses it to choose the orientation and bar state to leave.
     */
    var restoreOrientation = true

    companion object {
        const val DEFAULT_VALUE = 0


        /**
         * Treats the player as playing when it is neither ended nor idle and wants to play; with
         * no player the last test fails, so the play icon shows. Example: state 3 with
         * playWhenReady true gives pause, with false gives play.
         */
        @JvmStatic
        fun updatePlayPauseIcon(fragment: CircleVodPlayerFragment) {
            val p = fragment.player
            // 4 = ended, 1 = idle
            val isPlaying = p?.playbackState != 4 &&
                    p?.playbackState != 1 && p?.playWhenReady == true
            if (isPlaying)
                (fragment.binding as PlayerBaseBinding).closeButton.setImageResource(R.drawable.ico_player_pause_solid_48)
            else
                (fragment.binding as PlayerBaseBinding).closeButton.setImageResource(R.drawable.ico_player_play_solid_48)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created disabled, so it only intercepts back after something enables it. While the
        // player is ready and set to play, back reveals the controls instead of leaving; otherwise
        // the press goes on to the dispatcher.
        backPressCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                val p = player
                if (p?.playbackState == 3 && p.playWhenReady) {
                    showControls()
                } else {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        // Tied to this fragment's lifecycle, so it only takes part while the fragment is started;
        // onDetach also removes it.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onCreateView() {
        // onConfigurationChanged later replaces this padding with its own per-orientation value.
        applyStatusBarPadding(binding.flDim)
        restoreOrientation = requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        dashPath = historyItem.video?.dashPath ?: ""
        // Exact match only; any other preset, or a missing video, leaves DRM off.
        val value = historyItem.video?.preset == "DRM_POP_ABR"
        isAbrPreset = value
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        binding.timeText.text = AppUtils.getCreatorDisplayName(
            requireContext(),
            historyItem.creator
        )

        binding.pre.addAnimatorListener(SkipButtonAnimatorListener(this, 0))
        binding.next.addAnimatorListener(SkipButtonAnimatorListener(this, 1))
        AppUtils.attachTouchCallback(binding.btnDimLeft, DimButtonCallback(this, 0))
        binding.thumbnailImage.setOnClickListener(ControlClickListener(this, 0))
        AppUtils.attachTouchCallback(binding.btnDimRight, DimButtonCallback(this, 1))
        binding.muteButton.setOnClickListener(ControlClickListener(this, 1))
        binding.playButton.setOnClickListener(ControlClickListener(this, 2))
        binding.adContainer.setOnClickListener(ControlClickListener(this, 3))
        binding.progressSeekBar.setOnSeekBarChangeListener(SeekBarListener(this, 1))
        binding.btnRotation.setOnClickListener(ControlClickListener(this, 4))

        updateRotationButton()
    }

    override fun onStart() {
        super.onStart()
        // A new player is built on every start because onStop releases the previous one.
        val drm = drmData
        val drmConfig = DrmConfiguration(DrmSchemes.DEFAULT_SCHEME).apply {
            licenseUri =
                Uri.parse("https://license-global.pallycon.com/ri/licenseManager.do")
            headers = mapOf("pallycon-customdata-v2" to drm?.token.toString())
        }
        val mediaItemBuilder = MediaItemBuilder().apply {
            uri = Uri.parse(dashPath)
            // Videos without the ABR preset play the path with no DRM settings.
            if (isAbrPreset) drmConfiguration = DrmConfiguration(DrmSessionConfig(drmConfig))
        }
        val builder = VodPlayerBuilder(requireContext())
        val vodPlayer = builder.build()
        // The view is bound only while the fragment is added, but the player is kept and prepared
        // either way.
        if (isAdded) binding.playerView.player = vodPlayer
        player = vodPlayer
        // The listener is added before media is set, so it sees every state change from
        // preparation on.
        vodPlayer.addListener(PlayerEventListener(this))
        player?.setMediaItems(listOf(mediaItemBuilder.build()))
        player?.playWhenReady = playWhenReady
        // Seeking before prepare restores what onStop saved; on first start both are 0, so
        // playback begins at the start.
        player?.seekTo(resumeWindow, resumePosition)
        player?.prepare()
        if (playWhenReady) player?.playWhenReady = true
    }

    override fun onClick(v: View?) {}

    override fun onStop() {
        super.onStop()
        // Stops the refresh, which would otherwise keep reading the player after it is released
        // below.
        handler.removeCallbacks(progressUpdater)
        hideControls()
        // State is read before release; onStart reads these fields back.
        player?.let {
            resumePosition = it.currentPosition
            resumeWindow = it.currentWindowIndex
            playWhenReady = it.playWhenReady
            it.release()
        }
        player = null
    }

    override fun onDestroyView() {
        // Portrait with visible, night-mode-aware bars, unless landscape was locked on entry, in
        // which case landscape without bars is put back.
        if (restoreOrientation) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            showSystemUi(true)
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            hideSystemUi()
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        backPressCallback.remove()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The new value is compared with isPortrait before isPortrait is overwritten.
        val newValue = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val playerMargin = if (newValue) {
            // Portrait pads the overlay by the platform status bar height, or 0 if that dimension
            // is not found; landscape gets no padding.
            val result = requireActivity().resources.getIdentifier("status_bar_height", "dimen", "android")
            if (result > 0) requireActivity().resources.getDimensionPixelSize(result) else 0
        } else {
            0
        }
        binding.flDim.setPadding(0, playerMargin, 0, 0)

        // Controls show only on an actual orientation flip, not on other configuration changes.
        if (isPortrait != newValue) {
            showControls()
        }
        isPortrait = newValue
        updateRotationButton()
    }


    /**
     * With isChecked true the status bar takes the light appearance unless night mode is on; with
     * the default false it is never light. API 30 and up use the insets controller, older releases
     * the legacy flags.
     */
    fun showSystemUi(isChecked: Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().window.insetsController?.show(WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars())
            requireActivity().window.insetsController?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_DEFAULT

            val insetsControllerCompat =
                WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView)
            var state = false
            val lightStatusBars = if (isChecked)
                resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
            else
                state
            insetsControllerCompat.isAppearanceLightStatusBars = lightStatusBars
        } else {
            requireActivity().window.decorView.systemUiVisibility =
                if (isChecked && resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES)
                    9472 // 0x2500: layout stable | layout fullscreen | light status bar
                else
                    1280 // 0x0500: layout stable | layout fullscreen
        }
    }

    /**
     * Hides status and navigation bars; on API 30 and up a swipe shows them briefly, and older
     * releases get the sticky immersive flags.
     */
    fun hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().window.insetsController?.hide(WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars())
            requireActivity().window.insetsController?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * The icon shows the orientation a tap would switch to: landscape while in portrait, portrait
     * while in landscape. System bars follow orientation even when the button is hidden.
     */
    fun updateRotationButton() {
        if (rotationEnabled.not()) {
            binding.btnRotation.visibility = View.GONE
        } else {
            binding.btnRotation.visibility = View.VISIBLE
            if (isPortrait)
                binding.btnRotation.setImageResource(R.drawable.ico_default_landscape)
            else
                binding.btnRotation.setImageResource(R.drawable.ico_default_portrait)
        }

        if (isPortrait) {
            showSystemUi()
        } else {
            hideSystemUi()
        }
    }

    /**
     * Also cancels a pending auto-hide so it cannot fire later.
     */
    fun hideControls() {
        handler.removeCallbacks(hideControlsTask)
        binding.flDim.visibility = View.GONE
        binding.backgroundDim.visibility = View.GONE
        binding.clProgress.visibility = View.GONE
        binding.pre.visibility = View.GONE
        binding.next.visibility = View.GONE
        binding.tvPre10.visibility = View.GONE
        binding.tvNext10.visibility = View.GONE
    }

    /**
     * Only the dim layers and progress area appear; skip animations and their labels stay hidden.
     * Dropping the earlier auto-hide restarts the 3 s timer from this call.
     */
    fun showControls() {
        binding.flDim.visibility = View.VISIBLE
        binding.backgroundDim.visibility = View.VISIBLE
        binding.tvNext10.visibility = View.GONE
        binding.clProgress.visibility = View.VISIBLE
        binding.pre.visibility = View.GONE
        binding.next.visibility = View.GONE
        binding.tvPre10.visibility = View.GONE
        handler.removeCallbacks(hideControlsTask)
        handler.postDelayed(hideControlsTask, 3000L)
    }

    /**
     * Reposts itself every 200 ms; removing the pending copy first keeps only one refresh queued
     * even when called directly.
     */
    fun updateProgress() {
        handler.removeCallbacks(progressUpdater)
        val duration = player?.duration ?: 0L
        // seek bar runs from 0 to 1000 over the whole duration
        val scale = if (duration > 0L) 1000.0f / duration else 1.0f
        val progressPosition = player?.contentPosition ?: -1L
        binding.progressSeekBar.progress =
            if (progressPosition >= 0L && scale > 0.0f) (progressPosition * scale).toInt() else DEFAULT_VALUE

        if (player != null) {
            val position = player!!.contentPosition
            binding.titleText.text = AppUtils.formatDurationSeconds((position / 1000).toInt())
        }

        handler.postDelayed(progressUpdater, 200)
    }

    /**
     * Acts only when ready or ended: hides the overlay, jumps 10 s ahead, restarts the forward
     * animation and fades its label out over 700 ms after a 600 ms delay.
     */
    fun fastForward() {
        // 3 = ready, 4 = ended
        if (player?.playbackState == 3 || player?.playbackState == 4) {
            player?.let {
                hideControls()
                player?.seekTo(it.currentPosition + 10 * 1000)
                binding.next.cancelAnimation()
                binding.next.visibility = View.VISIBLE
                binding.next.playAnimation()
                binding.tvNext10.visibility = View.VISIBLE
                binding.tvNext10.alpha = 1.0f
                binding.tvNext10.animate()
                    .setStartDelay(600)
                    .alphaBy(1.0f)
                    .alpha(0f)
                    .setDuration(700)
                    .start()
            }
        }
    }

    /**
     * Same steps as fastForward on the rewind controls, jumping 10 s back.
     */
    fun rewind() {
        // 3 = ready, 4 = ended
        if (player?.playbackState == 3 || player?.playbackState == 4) {
            player?.let {
                hideControls()
                player?.seekTo(it.currentPosition - 10 * 1000)
                binding.pre.cancelAnimation()
                binding.pre.visibility = View.VISIBLE
                binding.pre.playAnimation()
                binding.tvPre10.visibility = View.VISIBLE
                binding.tvPre10.alpha = 1.0f
                binding.tvPre10.animate()
                    .setStartDelay(600)
                    .alphaBy(1.0f)
                    .alpha(0f)
                    .setDuration(700)
                    .start()
            }
        }
    }

}
