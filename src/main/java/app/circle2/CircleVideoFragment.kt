/*
 * Shows the host's live video to a participant. setupViews connects each live state to its own
 * CircleObserverAdapter kind and attaches a shared SendbirdVideoView to the controls layout, with
 * a scaling type chosen by orientation and screen size. It then loads the creator's avatar and
 * fetches the live event. The video view is kept in liveState so it outlives the fragment's views,
 * and rootView records which view is attached so it can be detached before being added again;
 * onConfigurationChanged recomputes the scaling after rotation.
 */
package app.circle2

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.FrameLayout
import app.bottomsheet.FunctionObserver
import app.livestream.LiveEventResultHandler
import com.bumptech.glide.Glide
import com.sendbird.live.SendbirdLive
import com.sendbird.webrtc.SendbirdVideoView
import org.webrtc.RendererCommon

open class CircleVideoFragment : LiveParticipantFragment() {
    final override fun onVisibleResume() {
        // The result handler receives liveState, the same object whose states the observers watch.
        SendbirdLive.getLiveEvent(liveState.title, LiveEventResultHandler(liveState))
    }

    final override fun setupViews() {
        // Each adapter kind selects a branch in CircleObserverAdapter; errorState uses kind 0,
        // which falls through to the branch that finishes the activity.
        liveState.errorState.observe(viewLifecycleOwner, FunctionObserver<Any?>(8, CircleObserverAdapter(this, 0)))
        liveState.videoState.observe(viewLifecycleOwner, FunctionObserver(8, CircleObserverAdapter(this, 1)))
        liveState.audioState.observe(viewLifecycleOwner, FunctionObserver(8, CircleObserverAdapter(this, 2)))
        liveState.hostConnectedState.observe(viewLifecycleOwner, FunctionObserver(8, CircleObserverAdapter(this, 3)))
        liveState.participantState.observe(viewLifecycleOwner, FunctionObserver(8, CircleObserverAdapter(this, 4)))
        liveState.chatState.observe(viewLifecycleOwner, FunctionObserver(8, CircleObserverAdapter(this, 5)))

        val context = requireContext()
        var videoView = liveState.videoView
        // Reusing the view stored in liveState keeps one renderer across view recreations, and a
        // new one is made only when none is stored.
        if (videoView == null) {
            videoView = SendbirdVideoView(context)
            liveState.videoView = videoView
        }
        videoView?.let {
            // A view can have only one parent, so the earlier one is removed from its parent
            // first, and failures such as having no parent are ignored.
            if (rootView != null) {
                try {
                    (rootView!!.getParent() as ViewManager).removeView(rootView)
                } catch (e: Exception) { /* ignored */ }
            }
            rootView = it
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            // Landscape, and large or extra-large screens, fit the whole frame, while small and
            // normal portrait screens fill the view and crop.
            if (rotation == Orientation.Landscape || requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                it.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
            } else {
                val screenSize = requireActivity().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    it.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                } else {
                    it.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                }
            }
            binding.controlsLayout.addView(it, layoutParams)
        }
        val circleRoomInfo = CircleLauncher.getCircleRoomInfo()
        circleRoomInfo.creator?.avatarImgPath?.let { url ->
            Glide.with(this)
                .load(url)
                .into(binding.playButton)
        }
        // The live event is fetched only after the observers and the video view are in place.
        onVisibleResume()
    }

    final override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        val rootView1 = rootView
        if (rootView1 != null && rootView1 is SendbirdVideoView) {
            if (rotation == Orientation.Landscape || requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                rootView1.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
            } else {
                val screenSize = requireActivity().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    rootView1.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                } else {
                    rootView1.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
        }
    }

    companion object {
        const val INITIAL_MODE: Int = 0
    }
}
