/*
 * Drives the header bar of a circle room screen: it inflates the header once, restyles it for chat
 * or live mode, and turns taps into dialogs, mode switches and analytics events. onCreateView
 * builds the binding and calls setMode, which recolours the views and then hands the translate
 * button to updateTranslateIcon. The mode field that setMode stores is what onClick and
 * requestModePermissions later branch on. Room kind comes from CircleActivity's static roomType:
 * Star rooms show the mode switch, and other rooms show translation controls. An EventBus
 * subscription, held from onCreateView until onDestroyView, swaps the translate button for a
 * spinner while a download is loading.
 */
package app.circle2

import app.listeners.DispatchListener
import android.Manifest
import android.animation.LayoutTransition
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.LoadingItemBinding
import app.bottomsheet.CircleMenuSheet
import app.bottomsheet.CircleTranslateDialog
import app.circle3.CircleDialogFragment
import app.circle3.CircleLiveRotationDialog
import app.tracking.EventTracker as SendDataBuilder
import app.tracking.AnalyticsTracker as ActivityLogger
import app.util.PreferenceHelper
import app.tracking.CircleMoreLogger
import app.tracking.TranslationTracker
import app.ui.BaseFragment
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.eventbus.EventBusAction
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.net.URL

class CircleTopFragment : BaseFragment() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Set only in onCreateView; setMode checks isInitialized, so calls that arrive before the view
     * exists are ignored rather than crashing.
     */
    private lateinit var binding: LoadingItemBinding
    internal var roomId: String? = null
    /**
     * Starts in chat mode; setMode overwrites it, and every click branch and the permission flow
     * read it to decide between the chat and live paths.
     */
    internal var mode = CircleMode.TypeChat
    var modeType: CircleMode
        get() = mode
        set(value) { mode = value }
    internal var userType = Orientation.None

    /**
     * Requested on devices below Android 12, where only microphone and camera are needed to go
     * live.
     */
    private val mediaPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    // Android 12+(S): Bluetooth와 Media 권한
    private val allPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.BLUETOOTH_CONNECT,
    )

    /**
     * registerForActivityResult must be called before the fragment reaches CREATED, hence a
     * property initializer. DispatchListener kind 12 takes the result: all granted switches the
     * host to live, a denial explains in a dialog.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), DispatchListener(this, 12)::onActivityResult
    )

    /**
     * The view is inflated only while contentView is null, so a retained view is reused with the
     * binding from the first pass. Styling and EventBus registration still run on every call.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (contentView == null) {
            binding =
                LoadingItemBinding.inflate(inflater, container, false).apply {
                    // A single local variable is reassigned to attach the same fragment click
                    // listener to four views; onClick then dispatches on the view id.
                    var v: View = playButton
                    v.setOnClickListener(this@CircleTopFragment)
                    v = pauseButton
                    v.setOnClickListener(this@CircleTopFragment)
                    v = contentLayout
                    v.setOnClickListener(this@CircleTopFragment)
                    v = layoutModeChange
                    v.setOnClickListener(this@CircleTopFragment)
                    // If SessionProvider has no room info, the subtitle is set to an empty string
                    // instead of reading a title that is not there.
                    subtitleText.text =
                        if (SessionProvider.hasRoomInfo()) SessionProvider.getRoomInfo().title else ""
                }
            contentView = binding.root
        }
        // Lets the mode-change container animate size changes of its children, such as the
        // visibility flips that setMode makes.
        binding.layoutModeChange.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        setMode(mode)

        // EventBus throws if this subscriber is already registered, which can happen when
        // onCreateView runs again for a reused view. The catch keeps that from crashing the
        // screen.
        try {
            EventBus.getDefault().register(this)
        } catch (_: Throwable) {
        }

        return contentView
    }

    override fun onDestroyView() {
        // Unregistering before super.onDestroyView stops download events from touching the binding
        // after the view is gone. A failure here is swallowed for the same reason as registration.
        try {
            EventBus.getDefault().unregister(this)
        } catch (_: Throwable) {
        }

        super.onDestroyView()
    }

    @Subscribe
    fun onEventBusTranslateDownloadAction(status: EventBusAction.TranslateDownLoadStatus) {
        // Events can arrive while the fragment is detached; without this guard the binding and
        // context access below could fail.
        if (!isAdded) return

        // Star rooms hide this button, so download progress is shown only in other rooms. While
        // loading, the spinner takes the button's place; any other status puts the button back.
        if (CircleActivity.roomType != RoomType.Star) {

            if (status.status == EventBusAction.ImageDownLoadStatus.Status.LOADING) {
                binding.progressBar.visibility = View.VISIBLE
                binding.pauseButton.visibility = View.GONE

            } else {
                binding.progressBar.visibility = View.GONE
                binding.pauseButton.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.buttonBack -> {
                (requireActivity() as CircleActivity).exit2(false)

                if (CircleActivity.roomType != RoomType.Star) {
                    // ActivityLogger is created lazily as a shared instance under a class-level
                    // lock, so concurrent callers end up with one object.
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance!!
                    val url = CircleActivity.bookMarkItem?.url ?: ""
                    var protocol = ""
                    try {
                        val url = URL(url)
                        protocol = "${url.protocol}://${url.host}"
                    } catch (e: Exception) {
                    }

                    val stageInfo = CircleActivity.currentStageInfo
                    val userData = SessionProvider.getRoomInfo()
                    logger.logPopExit(
                        userData,
                        stageInfo,
                        protocol,
                        "header"
                    )
                }
            }

            R.id.buttonOther -> {
                // In Star rooms this button starts the go-live permission flow; elsewhere it opens
                // the translation settings dialog.
                if (CircleActivity.roomType == RoomType.Star) {
                    requestModePermissions()
                } else {
                    val dialog = CircleTranslateDialog()
                    // The dialog is pre-checked from the stored translation preference, which
                    // defaults to false. CircleActionLambda kind 1 receives the user's choice.
                    val useTranslate = PreferenceHelper.getDataHelper(requireContext())
                        .getBoolean("KEY_USE_TRANSLATE", false)
                    val listener = CircleActionLambda(this, 1)
                    dialog.userCountChecked = useTranslate
                    dialog.defaultChecked = true
                    dialog.translateSettings = listener
                    dialog.show(childFragmentManager, "circle_translate")

                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance!!
                    val url = CircleActivity.bookMarkItem?.url ?: ""
                    var protocol = ""
                    try {
                        val url = URL(url)
                        protocol = "${url.protocol}://${url.host}"
                    } catch (e: Exception) {
                    }

                    val stageInfo = CircleActivity.currentStageInfo
                    val userData = SessionProvider.getRoomInfo()

                    // Builds the "translBtn" event for the SPACE area
                    val sendData = SendDataBuilder.setEvent(SendData(), "translBtn", "SPACE")
                        .addProps(TranslationTracker(userData, stageInfo))
                    // With no current stage, the from and corporationId fields keep whatever
                    // SendData starts with; otherwise null values become empty strings.
                    if (stageInfo != null) {
                        val stageId = stageInfo.stageInfo.stageId
                        val from = a_2.f(sendData, stageId ?: "", stageInfo)
                        sendData.from = from ?: ""
                        val corporationId = stageInfo.corporationId
                        sendData.corporationId = corporationId ?: ""
                    }
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val sender = ActivityLogger.instance
                    a_2.y(a_2.p(sender, protocol, "/"), logger.logClient, sender, sendData)
                }
            }

            R.id.layoutTopInfo -> {
                // The menu sheet gets the current mode, room type, chat lock state and theme. A
                // null theme is passed as an empty string, and CircleActionLambda kind 4 handles
                // the selection.
                val locked = (requireActivity() as CircleActivity).chatLocked
                val dialog = CircleMenuSheet()
                dialog.type = mode
                dialog.status = CircleActivity.roomType
                dialog.isSecret = locked
                dialog.backgroundColor = SessionProvider.getBaseData().theme ?: ""
                dialog.listener = CircleActionLambda(this, 4)
                dialog.show(childFragmentManager, "circle_menu")

                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val url = CircleActivity.bookMarkItem?.url ?: ""
                var protocol = ""
                try {
                    val url = URL(url)
                    protocol = "${url.protocol}://${url.host}"
                } catch (e: Exception) {
                }

                val stageInfo = CircleActivity.currentStageInfo
                val userData = SessionProvider.getRoomInfo()

                // Builds the "moreBtn" event for the SPACE area
                val sendData = SendDataBuilder.setEvent(SendData(), "moreBtn", "SPACE")
                    .addProps(CircleMoreLogger(userData, stageInfo))
                if (stageInfo != null) {
                    val stageId = stageInfo.stageInfo.stageId
                    val from = a_2.f(sendData, stageId ?: "", stageInfo)
                    sendData.from = from ?: ""
                    val corporationId = stageInfo.corporationId
                    sendData.corporationId = corporationId ?: ""
                }
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val sender = ActivityLogger.instance
                a_2.y(a_2.p(sender, protocol, "/"), logger.logClient, sender, sendData)
            }

            R.id.layoutModeChange -> {
                // From chat mode the user first confirms the switch in a rotation dialog, handled
                // by kind 5. From live mode the tap goes straight to requestModePermissions, which
                // asks before leaving live.
                if (mode == CircleMode.TypeChat) {
                    val dialog = CircleLiveRotationDialog(CircleActionLambda(this, 5))
                    dialog.show(childFragmentManager, "dialog_video")
                } else {
                    requestModePermissions()
                }
            }
        }
    }

    /**
     * Restyles the header for a mode and stores it. TypeChat uses dark text and tints on a light
     * header. Every other mode uses white text and tints, hides the top divider and pins the
     * bottom divider to the parent's top instead of its bottom.
     */
    fun setMode(modeType: CircleMode) {
        if (!this::binding.isInitialized) return

        mode = modeType
        when (mode) {
            CircleMode.TypeChat -> {
                binding.subtitleText.setTextColor(requireContext().getColor(R.color.light_mode_text_primary))
                binding.participantText.setTextColor(requireContext().getColor(R.color.light_mode_text_tertiary))
                binding.thumbImage.imageTintList =
                    ColorStateList.valueOf(requireContext().getColor(R.color.light_mode_text_primary))
                binding.playButton.imageTintList =
                    ColorStateList.valueOf(requireContext().getColor(R.color.light_mode_text_primary))
                binding.pauseButton.imageTintList =
                    ColorStateList.valueOf(requireContext().getColor(R.color.light_mode_text_primary))
                binding.pauseButton.setImageResource(R.drawable.ic_circle_on_air)
                binding.topDivider.visibility = View.VISIBLE
                binding.iconImage.imageTintList =
                    ColorStateList.valueOf(requireContext().getColor(R.color.always_black))
                binding.badgeImage.imageTintList =
                    ColorStateList.valueOf(requireContext().getColor(R.color.light_mode_text_quaternary_a))

                val layoutParams = binding.bottomDivider.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                layoutParams.topToTop = ConstraintSet.UNSET
                binding.bottomDivider.layoutParams = layoutParams
            }

            else -> {
                binding.subtitleText.setTextColor(Color.WHITE)
                binding.participantText.setTextColor(requireContext().getColor(R.color.always_white050_a))
                binding.thumbImage.imageTintList = ColorStateList.valueOf(Color.WHITE)
                binding.playButton.imageTintList = ColorStateList.valueOf(Color.WHITE)
                binding.pauseButton.imageTintList = ColorStateList.valueOf(Color.WHITE)
                binding.pauseButton.setImageResource(R.drawable.ic_circle_chat_switch)
                binding.topDivider.visibility = View.INVISIBLE
                binding.iconImage.imageTintList =
                    ColorStateList.valueOf(requireContext().getColor(R.color.light_mode_text_quaternary_a))
                binding.badgeImage.imageTintList =
                    ColorStateList.valueOf(requireContext().getColor(R.color.always_black))

                val layoutParams = binding.bottomDivider.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomToBottom = ConstraintSet.UNSET
                layoutParams.topToTop = ConstraintSet.PARENT_ID
                binding.bottomDivider.layoutParams = layoutParams
            }
        }

        // Runs after the colour pass, so in non-Star rooms it replaces the tint, image and
        // visibility that were just set on pauseButton.
        updateTranslateIcon()

        // The participant count shows only when base response data exists and showParticipantCount
        // is exactly true; null counts as false.
        if (CircleActivity.circleBaseResponseData != null &&
            SessionProvider.getBaseData().showParticipantCount == true
        ) {
            binding.participantText.visibility = View.VISIBLE
        } else {
            binding.participantText.visibility = View.GONE
        }

        // In Star rooms the content block is placed after the mode switch with a 34dp start
        // margin. For example, at density 2.0 that is 68px, and toInt truncates any fraction.
        // Other rooms hide the switch entirely.
        if (CircleActivity.roomType == RoomType.Star) {
            val layoutParams = binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.startToEnd = R.id.layoutModeChange
            layoutParams.marginStart = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                34f,
                requireContext().resources.displayMetrics
            ).toInt()
            binding.contentLayout.layoutParams = layoutParams
            binding.layoutModeChange.visibility = View.VISIBLE
        } else {
            binding.layoutModeChange.visibility = View.GONE
        }
    }

    /**
     * In chat mode this prepares the screen and asks for the media permissions; the launcher's
     * callback does the actual switch. In any other mode it opens a confirmation dialog whose
     * result goes to CircleActionLambda kind 0.
     */
    fun requestModePermissions() {
        if (mode == CircleMode.TypeChat) {
            // The chat input is hidden before the system permission prompt appears. If chat is
            // locked, its expanded height is also collapsed.
            if (requireActivity() is CircleActivity) {
                (requireActivity() as CircleActivity).hideChatInput()

                if ((requireActivity() as CircleActivity).chatLocked) {
                    (requireActivity() as CircleActivity).toggleChatHeight(false)
                }
            }

            // On Android 12 (S) and newer the Bluetooth permissions are requested along with
            // microphone and camera.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionLauncher.launch(allPermissions)
            } else {
                permissionLauncher.launch(mediaPermissions)
            }
        } else {
            val dialog = CircleDialogFragment.newInstance(
                getString(R.string.p00113),
                getString(R.string.p00114),
                false,
                CircleActionLambda(this, 0)
            )
            dialog.show(childFragmentManager, "circle_dialog")
        }
    }

    /**
     * Picks the translate button image from the stored preference, which defaults to off. Clearing
     * the tint lets the drawable show its own colours.
     */
    fun updateTranslateIcon() {
        val preferenceHelper = PreferenceHelper.getDataHelper(requireContext())
        val useTranslate = preferenceHelper.getBoolean("KEY_USE_TRANSLATE", false)

        if (CircleActivity.roomType != RoomType.Star) {
            binding.pauseButton.imageTintList = null
            // In chat mode the button is visible with a chat-style on or off icon. In live mode it
            // is kept INVISIBLE, so it still takes up layout space, but it is loaded with the
            // live-style icon.
            if (mode == CircleMode.TypeChat) {
                binding.pauseButton.visibility = View.VISIBLE

                if (useTranslate) {
                    binding.pauseButton.setImageResource(R.drawable.ic_translate_chat_on)
                } else {
                    binding.pauseButton.setImageResource(R.drawable.ic_translate_chat_off)
                }
            } else {
                binding.pauseButton.visibility = View.INVISIBLE
                if (useTranslate) {
                    binding.pauseButton.setImageResource(R.drawable.ic_translate_live_on)
                } else {
                    binding.pauseButton.setImageResource(R.drawable.ic_translate_live_off)
                }
            }
        } else {
            // Star rooms never show the translate button; they use the mode switch instead.
            binding.pauseButton.visibility = View.INVISIBLE
        }
    }
}
