/*
 * Shows a live stream in an IVS PlayerView inside a participant screen. setupViews creates the
 * player view once, puts it in the holder layout, loads the creator avatar, starts playback
 * through onVisibleResume and sets the video and audio states from a mute list.
 * onParticipantsChanged later updates those states while ready is true. The resize mode follows
 * orientation and screen size, volume follows start and stop, and onDestroyView releases the
 * player and detaches the view.
 */
package app.circle2

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.FrameLayout
import app.bottomsheet.FunctionObserver
import app.util.AppUtils
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerView
import com.amazonaws.ivs.player.ResizeMode
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.bumptech.glide.Glide

class LivePlayerFragment : LiveParticipantFragment() {
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Last volume applied to the player: 1 after onStart, 0 after onStop.
     */
    var volume = 1f
    val listener = PlaybackEventListener(this)
    /**
     * While false, onParticipantsChanged ignores every participant list.
     */
    var ready = true

    /** The player view this screen shows ([rootView]), as its listener reads it. */
    val playerView: View? get() = rootView


    companion object {
        const val INITIAL_MODE = 0
    }

    /**
     * Does nothing unless rootView is a PlayerView. Otherwise it plays liveState.title as the
     * stream URI (empty when null), with controls off, low latency, recovery after network loss
     * and rebuffering to the live edge.
     */
    override fun onVisibleResume() {
        AppUtils.logError("${LivePlayerFragment::class.java.name}::goLiveEvent= ${liveState.title ?: ""}", "max")
        rootView?.let { v ->
            if (v !is PlayerView) return@let
            val pv = v as PlayerView
            AppUtils.logError("${LivePlayerFragment::class.java.name}::goLiveEvent= ${pv.player.state}", "max")
            // Removing before adding keeps repeated calls from registering the same listener
            // twice.
            pv.player.removeListener(listener)
            pv.player.addListener(listener)

            pv.setMediaUri(
                    Uri.parse(liveState.title ?: "")
            )
            pv.setControlsEnabled(false)
            pv.setResizeMode(resizeModeForScreen())
            pv.player.setNetworkRecoveryMode(Player.NetworkRecoveryMode.RESUME)
            pv.player.setLiveLowLatencyEnabled(true)
            pv.player.setRebufferToLive(true)
            pv.player.setLooping(false)
            pv.player.play()
            AppUtils.logError("${LivePlayerFragment::class.java.name}::goLiveEvent()", "max")
        }
    }

    /** Plays the stream again after an error or an end; requestId tells the attempts apart in the log. */
    fun requestInstanceList(requestId: String) {
        AppUtils.logError("${LivePlayerFragment::class.java.name}::requestInstanceList=$requestId", "max")
        // Replays only while attached, since onVisibleResume reaches requireActivity through
        // resizeModeForScreen, which throws when detached.
        if (isAdded) onVisibleResume()
    }

    override fun setupViews() {
        liveState.apply {
            // Each of the three states gets its own action, numbered 0 for video, 1 for audio and
            // 2 for host connection.
            videoState.observe(viewLifecycleOwner, FunctionObserver(7, LivePlayerStateAction(this@LivePlayerFragment, 0)))
            audioState.observe(viewLifecycleOwner, FunctionObserver(7, LivePlayerStateAction(this@LivePlayerFragment, 1)))
            hostConnectedState.observe(viewLifecycleOwner, FunctionObserver(7, LivePlayerStateAction(this@LivePlayerFragment, 2)))

            // Create the player view once and move it into the holder layout
            val context = requireContext()

                // playerView reads rootView, so a new PlayerView is made only when none exists
                // yet.
                if (playerView == null) {
                    rootView = PlayerView(context)
                }
                playerView?.let { pv ->
                    rootView?.let {
                        // A view still held by a parent is detached so addView below can take it;
                        // a null parent fails the cast, and that exception is caught.
                        try {
                            (it.parent as ViewManager).removeView(it)
                        } catch (e: Exception) {

                        }
                    }
                    rootView = pv
                    binding.layoutGroup1.addView(
                            pv, FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ).apply {
                        gravity = Gravity.CENTER
                    })
                }



        }

        CircleActivity.maxEmoticonColumns
        // Loads the creator's avatar into cardOption2 only when both the creator and its image
        // path exist.
        CircleLauncher.getCircleRoomInfo().creator?.let {
            it.avatarImgPath?.let {
                Glide.with(this@LivePlayerFragment).load(it).into(binding.cardOption2)
            }
        }
        onVisibleResume()

        // Marks the host as connected right after playback starts.
        liveState.hostConnectedState.setValue(true)

        // The mute list comes from the activity's items when the host is a CircleActivity and
        // those are not null, else from the first live of the launcher data. Any exception leaves
        // the states unchanged.
        try {
            val parentActivity: List<String>? =
                    if (requireActivity() is CircleActivity) (requireActivity() as CircleActivity).items else null
            val fun1: List<String>? = parentActivity
            val fun2: List<String>? = try {
                val liveList = CircleLauncher.getCircleBaseResponseData().lives
                if (liveList != null && liveList.size > 0) {
                    liveList[0].mute
                } else null
            } catch (e: Exception) {
                null
            }
            (fun1 ?: fun2)
                    ?.let { mute ->
                        liveState.apply {
                            // A state is true when its kind is absent from the mute list: for
                            // [AUDIO], video becomes true and audio false.
                            videoState.setValue(mute.filter { s: String -> s == "VIDEO" }.isEmpty())
                            audioState.setValue(mute.filter { s: String -> s == "AUDIO" }.isEmpty())
                        }
                    }
        } catch (e: Exception) {
        }

    }

    override fun onParticipantsChanged(participants: List<String>?) {
        if (!ready) return
        participants?.let { list ->
            liveState.apply {
                // Same rule as in setupViews; a null list changes nothing.
                videoState.setValue(list.filter { s: String -> s == "VIDEO" }.isEmpty())
                audioState.setValue(list.filter { s: String -> s == "AUDIO" }.isEmpty())
            }
        }
    }


    /**
     * Chooses how the video scales; called on each resume and configuration change so the mode
     * tracks the current screen.
     */
    fun resizeModeForScreen(): ResizeMode {
        // Landscape and large or extra-large screens fit the video
        if (rotation == Orientation.Landscape || requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return ResizeMode.FIT
        val size = requireActivity().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        if (size == Configuration.SCREENLAYOUT_SIZE_LARGE || size == Configuration.SCREENLAYOUT_SIZE_XLARGE) return ResizeMode.FIT
        // Other screens in portrait fill the view
        return ResizeMode.FILL
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        v?.id
    }

    /**
     * Reapplying the mode lets a rotation switch between FIT and FILL.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (rootView as? PlayerView)?.setResizeMode(resizeModeForScreen())
    }


    /**
     * Pauses and releases the player before detaching its view. Any exception, such as a view with
     * no parent, is swallowed so the base teardown still runs.
     */
    override fun onDestroyView() {
        rootView?.let {
            try {
                if (it is PlayerView) {
                    it.player.pause()
                    it.player.release()
                }
                (it.parent as ViewManager).removeView(it)
            } catch (e: Exception) {
            }
        }
        AppUtils.logError("${LivePlayerFragment::class.java.name}::closePlayer()", "max")
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        volume = 1f
        (rootView as? PlayerView)?.player?.setVolume(volume)
    }

    override fun onStop() {
        super.onStop()
        // Muting here and restoring full volume in onStart keeps sound off while the screen is not
        // visible.
        volume = 0f
        (rootView as? PlayerView)?.player?.setVolume(volume)
    }
}
