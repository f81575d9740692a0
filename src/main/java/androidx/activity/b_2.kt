/*
 * Runs one deferred UI or media action against a single target object, with an integer kind
 * choosing the action, so callers can post work to a Handler or executor without a separate
 * Runnable class for each action. The target is stored as Any and cast in run to the type that
 * kind expects, so a mismatched pair throws ClassCastException only when it runs, not when it is
 * built. Several branches first check isAdded, because a posted action can fire after its fragment
 * or dialog has left the screen. A kind with no branch runs as a no-op.
 */
package androidx.activity

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseMultiSheet
import app.binding.ListScreenBinding2
import app.binding.LottieBaseBinding
import app.binding.PostEditBinding
import app.stream.BroadcastController
import app.livestream.AuthenticateCallback
import app.circle.sheet.AskAlreadyQuestionSheet
import app.circle.sheet.CircleAskListSheet
import app.circle.sheet.CircleAskQuestionInfoDialog
import app.circle.sheet.CircleAskSheet2
import app.circle.sheet.CircleChatInputDialog
import com.amazonaws.ivs.broadcast.ImagePreviewView
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerView
import com.banuba.sdk.effect_player.ConsistencyMode
import com.banuba.sdk.effect_player.EffectPlayer
import com.banuba.sdk.effect_player.EffectPlayerConfiguration
import com.banuba.sdk.offscreen.OffscreenEffectPlayer
import com.banuba.sdk.offscreen.OffscreenSimpleConfig
import com.elrivan.bstage.browser.ui.main.DimActivity
import com.elrivan.bstage.browser.ui.main.IntroActivity
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingCustomViewPager
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPager
import com.elrivan.bstage.kq.R
import com.sendbird.live.AuthenticateParams
import com.sendbird.live.SendbirdLive
import app.dialog.ProgressDialog
import app.listeners.DispatchListener
import app.effects.EffectPlayerView
import java.nio.ByteBuffer
import app.circle2.LiveBroadcastListener
import app.circle2.VideoCallFragment
import org.webrtc.JniCommon
import app.orientation.OrientationHelper
import app.util.PreferenceHelper
import app.circle.pm.PrivateVideoRecordFragment
import app.theme2.ThemeColorBottomSheet
import app.util.AppUtils
import app.util.ClickHandler
import app.webview.BrowserWebViewClient
import app.webview.WebViewBottomSheetFragment

/**
 * Runnable that performs one of several posted actions on [target], selected by [kind]. (The
 * shrunk build also merged library runnables in here that touch private or shrunk members only
 * their libraries reach: activity and lifecycle-process internals, Room's invalidation tracker and
 * two player/listener registries, as kinds 1, 2, 3, 4, 5, 28 and above; kind 6 set a switch
 * widget's animation state under names the widget does not have, and kind 13 repeated the retry
 * LivePlayerFragment runs itself. Nothing in the app builds those kinds, so this copy leaves them
 * out and they do nothing.)
 */
class b_2 : Runnable {
	/**
	 * The object the chosen branch works on; its runtime type must match what the kind's branch
	 * casts it to.
	 */
	val target: Any
	/**
	 * Chooses the branch in run and is fixed at construction, so one instance always repeats the
	 * same action.
	 */
	val kind: Int

	/**
	 * Both values are stored unchecked; a target of the wrong type for its kind fails only later,
	 * inside run.
	 */
	constructor(target: Any, kind: Int) {
		this.kind = kind
		this.target = target
	}

	override fun run() {
		when (this.kind) {
			0 -> {
				(this.target as ComponentActivity).invalidateMenu()
			}
			7 -> {
				// The preview is attached only when a session exists and returns a view for the
				// controller's aspect mode; otherwise nothing is shown and onReady is not called.
				val controller: BroadcastController = this.target as BroadcastController
				val session = controller.session
				if (session != null) {
					val previewView: ImagePreviewView? = session.getPreviewView(controller.aspectMode)
					if (previewView != null) {
						// -1 is MATCH_PARENT for both width and height, so the preview fills its
						// container.
						previewView.layoutParams = LinearLayout.LayoutParams(-1, -1)
						controller.showPreview(previewView)
						val onReady = controller.onReady
						if (onReady != null) {
							// onReady receives the same view only after showPreview has placed it,
							// so the callback can rely on it being in the layout.
							onReady(previewView)
						}
					}
				}
			}
			8 -> {
				val sheet: BaseMultiSheet = this.target as BaseMultiSheet
				// Any exception from reading or setting the behavior is swallowed, so a late post
				// cannot crash the app.
				try {
					if (sheet.isAdded) {
						val behavior = sheet.behavior
						if (behavior != null) {
							behavior.state = 3
						}
					}
				} catch (exception: Exception) {
					// Ignored
				}
			}
			9 -> {
				val sheet: ThemeColorBottomSheet = this.target as ThemeColorBottomSheet
				// Scrolling happens only when a colorListener is set; otherwise this kind does
				// nothing.
				if (sheet.colorListener != null) {
					val context: Context = sheet.requireContext()
					// The offset is one third of the screen width, e.g. 1080 px gives 360, so the
					// current theme lands a third of the way in from the start edge instead of
					// flush against it.
					val layoutManager = (sheet.getBinding() as ListScreenBinding2).itemList.layoutManager
					(layoutManager as LinearLayoutManager).scrollToPositionWithOffset(sheet.themeIndex, (context.getResources().getDisplayMetrics().widthPixels / 3.0f).toInt())
					return
				}
			}
			10 -> {
				val listener: LiveBroadcastListener = this.target as LiveBroadcastListener
				val fragment = listener.f
				// The offline path does not restart anything and only reschedules reportTask.
				if (!AppUtils.isOnline(fragment.requireActivity())) {
					AppUtils.logError("BroadcastSession.reconnect : not network re", "max")
					val handler: Handler = listener.mainHandler
					val task: Runnable = listener.reportTask
					// Removing before posting keeps at most one reportTask pending, which is
					// retried every 2000 ms while the device stays offline.
					handler.removeCallbacks(task)
					handler.postDelayed(task, 2000)
				} else {
					AppUtils.logError("BroadcastSession.reconnect : network ok " + fragment.isAdded(), "max")
					if (fragment.isAdded()) {
						// These flags change whenever the fragment is added, even when the started
						// check below skips the restart.
						listener.wasPublishing = false
						listener.retryPending = true
						val controller = fragment.broadcaster
						// The session is restarted only if the controller had already started,
						// using the same url and streamKey, so a broadcast that was never begun is
						// not started here.
						if (controller != null && controller.started) {
							controller.session?.stop()
							val session = controller.session
							if (session != null) {
								session.start(controller.url, controller.streamKey)
							}
						}
					}
				}
			}
			11 -> {
				val fragment: VideoCallFragment = this.target as VideoCallFragment
				if (fragment.isAdded()) {
					EffectPlayerView.initialize(fragment.requireContext(), PreferenceHelper.getEffectsPath(fragment.requireContext()))
					// Size comes from the system display metrics, meaning whole-screen pixels and
					// not the window, and the same Size feeds both the configuration and the
					// offscreen player so they agree.
					val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
					val size: Size = Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
					val configuration: EffectPlayerConfiguration? = EffectPlayerConfiguration.create(size.getWidth(), size.getHeight())
					if (configuration != null) {
						configuration.setAudioEnabled(false)
					}
					val context: Context = fragment.requireContext()
					// The shared OrientationHelper is created on the first run and reused on later
					// runs.
					if (OrientationHelper.instance == null) {
						OrientationHelper.instance = OrientationHelper(context)
					}
					val orientationHelper: OrientationHelper = OrientationHelper.instance!!
					orientationHelper.listener.enable()
					orientationHelper.enabled = true
					Log.i("OrientationHelper", "OrientationEventListener was enabled.")
					// The configuration is passed on even if create returned null for it.
					val effectPlayer: EffectPlayer? = EffectPlayer.create(configuration)
					val host = fragment.effectController
					// If the player cannot be created, host.effectPlayer keeps its previous value,
					// and the listener below is attached to that value.
					if (effectPlayer != null) {
						effectPlayer.setRenderConsistencyMode(ConsistencyMode.ASYNCHRONOUS_CONSISTENT)
						val simpleConfig: OffscreenSimpleConfig = OffscreenSimpleConfig.newBuilder(fragment.effectName).build()
						host.effectPlayer = OffscreenEffectPlayer(fragment.requireContext(), effectPlayer, size, simpleConfig)
					}
					val offscreenEffectPlayer: OffscreenEffectPlayer? = host.effectPlayer
					if (offscreenEffectPlayer != null) {
						// The image-process listener is invoked on the main-thread executor.
						offscreenEffectPlayer.setImageProcessListener(DispatchListener(fragment, 11), androidx.core.content.ContextCompat.getMainExecutor(fragment.requireContext()))
					}
					// Authentication uses the host's stream url and key, and startLive is called
					// right away without waiting for the AuthenticateCallback.
					val params: AuthenticateParams = AuthenticateParams(host.streamUrl, host.streamKey)
					SendbirdLive.authenticate(params, AuthenticateCallback(host))
					fragment.startLive()
				}
			}
			12 -> {
				val byteBufferToFree: ByteBuffer = this.target as ByteBuffer
				// The buffer is released natively, so nothing may read or write it after this
				// runs.
				JniCommon.nativeFreeByteBuffer(byteBufferToFree)
			}
			14 -> {
				val fragment: PrivateVideoRecordFragment = this.target as PrivateVideoRecordFragment
				if (fragment.isAdded()) {
					// Both the toast and finishRecording are guarded by isAdded, because
					// requireActivity throws once the fragment is detached.
					Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.p00435), Toast.LENGTH_SHORT).show()
					fragment.finishRecording()
				}
			}
			15 -> {
				val dialog: CircleAskQuestionInfoDialog = this.target as CircleAskQuestionInfoDialog
				dialog.startCountdown()
			}
			16 -> {
				val fragment: AskAlreadyQuestionSheet = this.target as AskAlreadyQuestionSheet
				fragment.updateCountdown()
			}
			17 -> {
				val sheet: CircleAskListSheet = this.target as CircleAskListSheet
				sheet.updateCountdown()
			}
			18 -> {
				val fragment: CircleAskSheet2 = this.target as CircleAskSheet2
				// Focus is requested before showSoftInput, because the input method shows for the
				// view that holds focus.
				if (fragment.isAdded()) {
					(fragment.getBinding() as PostEditBinding).etMessage.requestFocus()
					val context: Context = fragment.requireContext()
					val text = (fragment.getBinding() as PostEditBinding).etMessage
					// "input_method" is Context.INPUT_METHOD_SERVICE, and flag 0 asks for the
					// default show behavior.
					val imm: InputMethodManager = context.getSystemService("input_method") as InputMethodManager
					imm.showSoftInput(text, 0)
				}
			}
			19 -> {
				val dialog: CircleChatInputDialog = this.target as CircleChatInputDialog
				if (dialog.isAdded()) {
					val shownDialog = dialog.getDialog()
					val lifecycle: Lifecycle = dialog.lifecycle
					val currentState: Lifecycle.State = (lifecycle as LifecycleRegistry).currentState
					// The keyboard opens only while the dialog is showing, is neither detached nor
					// hidden, and the lifecycle is CREATED, STARTED or RESUMED, which rules out
					// INITIALIZED and DESTROYED.
					if (shownDialog != null && shownDialog.isShowing() && !dialog.isDetached() && !dialog.isHidden() && (currentState == Lifecycle.State.CREATED || currentState == Lifecycle.State.RESUMED || currentState == Lifecycle.State.STARTED)) {
						dialog.dataBinding.etChat.requestFocus()
						val context: Context = dialog.requireContext()
						val text = dialog.dataBinding.etChat
						val imm: InputMethodManager = context.getSystemService("input_method") as InputMethodManager
						imm.showSoftInput(text, 0)
						return
					}
				}
			}
			20 -> {
				val dialog: ProgressDialog = this.target as ProgressDialog
				// 130 is View.FOCUS_DOWN
				dialog.binding.scrollView.fullScroll(130)
			}
			21 -> {
				val activity: DimActivity = this.target as DimActivity
				val binding: LottieBaseBinding = activity.getBinding() as LottieBaseBinding
				val clickHandler: ClickHandler = ClickHandler(activity, 19)
				binding.x.setOnClickListener(clickHandler)
			}
			22 -> {
				val activity: IntroActivity = this.target as IntroActivity
				// -1 is Activity.RESULT_OK, and it is set before finish so the caller receives it.
				activity.setResult(-1)
				activity.finish()
			}
			23 -> {
				val pager: RollingCustomViewPager = this.target as RollingCustomViewPager
				// Advances one page past the current one; any clamping or wrap-around is left to
				// the pager's setCurrentItem, and autoScrollingSmooth decides whether the move is
				// animated.
				val nextItem: Int = pager.getCurrentItem() + 1
				val smooth: Boolean = pager.autoScrollingSmooth
				pager.setCurrentItem(nextItem, smooth)
			}
			24 -> {
				val pager: RollingViewPager = this.target as RollingViewPager
				// This is the same one-page step as kind 23, for the other pager type.
				val nextItem: Int = pager.getCurrentItem() + 1
				val smooth: Boolean = pager.autoScrollingSmooth
				pager.setCurrentItem(nextItem, smooth)
			}
			25 -> {
				// Nothing to do besides the type check
				this.target as BrowserWebViewClient
			}
			26 -> {
				val bottomSheet: WebViewBottomSheetFragment = this.target as WebViewBottomSheetFragment
				// As in kind 8, any exception from the behavior is swallowed so that a late post
				// cannot crash the app.
				try {
					if (bottomSheet.isAdded) {
						val behavior = bottomSheet.behavior
						if (behavior != null) {
							behavior.state = 3
						}
					}
				} catch (exception: Exception) {
					// Ignored
				}
			}
			27 -> {
				// Nothing to do besides the type check
				this.target as BrowserWebViewClient
			}
		}
	}
}
