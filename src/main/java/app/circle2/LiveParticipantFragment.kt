/*
 * Base screen for a participant in a live stream room; subclasses supply setupViews and
 * onVisibleResume. It inflates one LivePipBaseBinding and pads it below the status bar. It
 * arranges the video frame, black profile layer, header and profile image from the room's
 * rotation, the activity's requested orientation and picture-in-picture mode. The lifecycle hooks
 * work together through paused and pipRestored. onPause leaves the live event unless the host
 * paused it. onResume calls onVisibleResume only after a pause that was not followed by leaving
 * picture-in-picture. The room pushes its title, rotation and participant text in through the
 * properties.
 */
package app.circle2

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.binding.LivePipBaseBinding
import app.browser.callbacks.ActionHandler
import com.android.billingclient.api.a_2
import app.livestream.ExitCompletionHandler
import app.livestream.LiveStreamState
import app.ui.BaseFragment
import app.util.AppUtils
import app.view.ViewUtils

abstract class LiveParticipantFragment : BaseFragment() {

    abstract fun setupViews()

    /**
     * The default ignores participant changes, and subclasses override it to react.
     */
    open fun onParticipantsChanged(info: List<String>?) {}

    /**
     * This is assigned only on the first inflation in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LivePipBaseBinding
    var rootView: View? = null

    /**
     * Set when the activity leaves picture-in-picture and cleared at the end of every onResume, so
     * it marks a resume that follows leaving PIP.
     */
    var pipRestored = false
    /**
     * Set by onPause and cleared by the next onResume; onResume uses it to tell a real return from
     * a first start.
     */
    var paused = false

    /** PIP 모드 여부와 화면 방향에 따라 프로필 뷰의 제약을 조정한다. */
    fun updateVideoLayout(isPipMode: Boolean) {
        // In ConstraintLayout, bottomToBottom 0 is PARENT_ID and -1 is UNSET. In PIP every branch
        // anchors the image to the parent's bottom with no top margin. Outside PIP the bottom
        // constraint is dropped and the a_2.b value becomes the top margin.
        when (rotation) {
            RotationType.Portrait -> {
                when (isPipMode) {
                    true -> {
                        binding.profileImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            topMargin = 0
                            bottomToBottom = 0
                        }
                    }
                    false -> {
                        binding.profileImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            topMargin = a_2.b(1, 204).toInt()
                            bottomToBottom = -1
                        }
                    }
                }
            }
            RotationType.Landscape -> {
                // When the activity is not requested as landscape, applyRotation lays out a
                // landscape video as a 16:9 band, so the image stays bottom-anchored in or out of
                // PIP.
                if(requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    binding.profileImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = 0
                        bottomToBottom = 0
                    }
                } else {
                    when (isPipMode) {
                        true -> {
                            binding.profileImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                topMargin = 0
                                bottomToBottom = 0
                            }
                        }
                        false -> {
                            binding.profileImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                topMargin = a_2.b(1, 104).toInt()
                                bottomToBottom = -1
                            }
                        }
                    }
                }
            }
            else -> {
                when (isPipMode) {
                    true -> {
                        binding.profileImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            topMargin = 0
                            bottomToBottom = 0
                        }
                    }
                    false -> {
                        binding.profileImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            topMargin = a_2.b(1, 204).toInt()
                            bottomToBottom = -1
                        }
                    }
                }

            }
        }

    }

    /**
     * This does nothing once the fragment is detached. Only Landscape changes the views, and any
     * other value leaves the current layout as it is.
     */
    fun applyRotation(rotationType: RotationType) {
        if (!isAdded) return
        if (rotationType == RotationType.Landscape) {
            // This removes the status-bar top padding that onCreateView applied.
            binding.layoutInner.setPadding(0, 0, 0, 0)

            if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // With height 0 and "h, 16:9", the frame's height follows its width. For example,
                // a 1080-pixel width gives a height of 607.
                binding.liveFrameLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = "h, 16:9"
                    height = 0
                }

                binding.blackProfileLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = "h, 16:9"
                    height = 0
                }

                binding.headerLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = 0
                }

                binding.profileImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = 0
                    bottomToBottom = 0
                }
            } else {
                // When the activity is requested as landscape, both layers fill the parent's
                // height with no ratio, and the header is moved down instead.
                binding.liveFrameLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = null
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                }

                binding.blackProfileLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = null
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                }

                binding.headerLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = a_2.b(1, 51).toInt()
                }

                // The profile image follows the PIP state the same way updateVideoLayout places
                // it.
                if (activity?.isInPictureInPictureMode == true) {
                    binding.profileImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = 0
                        bottomToBottom = 0
                    }
                } else {
                    binding.profileImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = a_2.b(1, 104).toInt()
                        bottomToBottom = -1
                    }
                }
            }
        }
    }

    /**
     * The default is Portrait until the room sets rotationType. onCreateView, applyRotation's
     * callers and updateVideoLayout read it.
     */
    var rotation = RotationType.Portrait
    /**
     * This is shared with the live event: it holds the title, viewState, hostPaused and the
     * liveEvent that onPause exits.
     */
    val liveState = LiveStreamState()

    /** What the room hands this screen: the stream to play (IVS) or the live event to enter (its title). */
    var liveEventId: String?
        get() = liveState.title
        set(value) {
            liveState.title = value
        }

    /** The room's video layout ([rotation]) as the room sets it. */
    var rotationType: RotationType
        get() = rotation
        set(value) {
            rotation = value
        }

    /** The room's participant count as the room last formatted it. */
    var participantCountText: String? = null

    /**
     * Ignored while the fragment is detached. Each call shows the timer text and sets the dot from
     * the flag.
     */
    fun updateTimeLabel(time: String, isDotVisible: Boolean) {
        if (!isAdded) {
            return
        }

        binding.askTimerText.text = time

        when (isDotVisible) {
            true -> {
                binding.askDotView.visibility = View.VISIBLE
            }
            false -> {
                binding.askDotView.visibility = View.GONE
            }
        }
        // The floating ask panel becomes visible on every call, and this class never hides it
        // again.
        binding.layoutAskFloating.visibility = View.VISIBLE
    }

    override fun onClick(view: View?) {
        super.onClick(view)

        when (view?.id) {
            else -> {}
        }
    }

    /**
     * Final, so subclasses customise the screen only through setupViews and the other abstract
     * hooks.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // 새로 만들어진 경우에 inflat한다.
        if (contentView == null) {
            // Inflated only once. Later calls reuse contentView, so binding keeps pointing at the
            // same views.
            binding = LivePipBaseBinding.inflate(inflater, container, false)
            binding.apply {
                // 노치 대응
                val context = requireContext()
                // If the platform has no status_bar_height resource, the lookup returns 0, and the
                // padding falls back to 0.
                val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeight =
                    if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
                binding.layoutInner.setPadding(0, statusBarHeight, 0, 0)

                // ask panel
                ViewUtils.setOnClick(
                    layoutAskFloating,
                    ActionHandler(this@LiveParticipantFragment, 10)
                )
            }
            // Keeping the root in contentView lets a later onCreateView return the same views
            // without inflating again.
            contentView = binding.root

        }
        // setupViews and applyRotation run on every onCreateView, even when the views are reused,
        // so subclasses must tolerate repeated calls.
        setupViews()
        applyRotation(rotation)
        // If the view is created while already in PIP, the inner layout is hidden and the profile
        // is anchored at once, without waiting for a mode change.
        if (activity?.isInPictureInPictureMode == true) {
            binding.apply {
                layoutInner.visibility = View.INVISIBLE
                updateVideoLayout(true)
                // Writing viewState's current value back to it lets its observers react again to
                // the changed layout.
                liveState.viewState.setValue(liveState.viewState.value)
            }
        }

        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppUtils.logError("onDestroyView", "max")
    }

    /**
     * The live event is exited on every pause unless hostPaused is set. ExitCompletionHandler
     * receives liveState when the exit completes.
     */
    final override fun onPause() {
        super.onPause()
        AppUtils.logError("onPause", "max")

        paused = true

        if (!liveState.hostPaused)
            liveState.liveEvent?.exit(ExitCompletionHandler(liveState))
    }

    abstract fun onVisibleResume()

    /**
     * Example: leaving the app sets paused, and coming back with pipRestored false calls
     * onVisibleResume. If leaving PIP has set pipRestored, the call is skipped. pipRestored is
     * cleared either way.
     */
    final override fun onResume() {
        super.onResume()
        AppUtils.logError("onResume", "max")

        if (paused) {
            paused = false

            if (!pipRestored)
                onVisibleResume()
        }

        pipRestored = false
    }

    /**
     * Entering PIP hides the inner layout. Leaving it shows the layout again. Both directions
     * re-place the profile image and re-publish viewState.
     */
    final override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        if (isInPictureInPictureMode) {
            AppUtils.logError("fragment pip 모드", "pipss")
            binding.apply {
                layoutInner.visibility = View.INVISIBLE

                // profile 가운데 정렬
                updateVideoLayout(isInPictureInPictureMode)

                liveState.viewState.setValue(liveState.viewState.value)
            }
        } else {

            AppUtils.logError("fragment 앱 활성 모드 - ${lifecycle.currentState}", "pipss")

            binding.apply {
                layoutInner.visibility = View.VISIBLE

                // ensure back from pip mode
                updateVideoLayout(isInPictureInPictureMode)

                liveState.viewState.setValue(liveState.viewState.value)
            }

            // The next onResume reads this flag, skips onVisibleResume and then clears it.
            pipRestored = true
        }
    }
}
