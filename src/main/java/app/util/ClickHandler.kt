/*
 * Routes clicks for many unrelated screens through one View.OnClickListener: each instance pairs a
 * target object with an integer id, and onClick casts the target to the type that id expects and
 * runs that screen's action. The id is fixed when the listener is built, so the caller must pass a
 * target of the matching type, or the cast throws on the first click. The actions toggle check
 * controls, copy message text, apply a theme color, open a translation page, replay animated
 * emoticons, change live video quality, save a recording, hide the keyboard, close dialogs and
 * switch pager tabs.
 */
package app.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.bumptech.glide.load.resource.gif.GifDrawable as LoopDrawable
import app.bottomsheet.HistoryMessageCopySheet
import app.circle.pm.MessageViewHolder2
import app.circle.pm.PrivateAudioRecordFragment
import app.circle.pm.PrivateMessageViewHolder2
import app.circle.sheet.CircleAskQuestionInfoDialog
import app.circle.sheet.NicknameSettingSheet
import app.circle2.BaseCircleLiveFragment
import app.circle2.ChatAdapter
import app.circle2.ChatViewHolder
import app.circle2.CircleChatViewHolder
import app.circle2.CircleHistoryAdapter
import app.circle2.RoomItemViewHolder
import app.circle2.CircleStarChatAdapter
import app.dialog.ProgressDialog
import app.dialog.SevenDayDialogFragment
import app.livestream.VideoCompletionHandler
import app.theme2.ThemeColorBottomSheet
import app.tracking.AnalyticsTracker as ActivityLogger
import com.elrivan.bstage.browser.common.BmfCheckBox
import com.elrivan.bstage.browser.common.BmfCheckRadio
import com.elrivan.bstage.browser.network.data.FirebaseConfigThemeColorsResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleCreateActivity
import com.elrivan.bstage.browser.ui.main.DimActivity
import com.elrivan.bstage.browser.ui.widgets.SlidingTabLayout
import com.skydoves.powermenu.AbstractPowerMenu
import com.sendbird.live.VideoQualityConstraints
import com.sendbird.webrtc.Resolution
import org.webrtc.RtpParameters
import java.net.URL

/**
 * Click listener that dispatches on [id] to the handler for [target]. (The shrunk build also merged
 * Material's text-field end-icon listeners in here, as ids 21 to 23; they drive that library's
 * package-private delegates, which only the library reaches, so this copy leaves them out. Id 2
 * launched the client of a `PurchaseManager`, a class no code holds and no caller hands in; it is
 * left out too.)
 */
class ClickHandler(val target: Any?, val id: Int) : View.OnClickListener {
    /**
     * v is the clicked view; only ids 3 and 20 use it, for haptic feedback and to find the tapped
     * tab.
     */
    override fun onClick(v: View) {
        // Each branch does its own unchecked cast, and none checks target for null, so a null
        // target makes the cast throw.
        when (id) {
            0 -> {
                val t = target as BmfCheckBox;
                t.toggle()
            }
            1 -> {
                val t = target as BmfCheckRadio;
                // Unlike id 0, a radio toggles only while clickEnabled is true, so a click on a
                // disabled radio does nothing.
                if (t.clickEnabled) t.toggle()
            }
            3 -> {
                val t = target as HistoryMessageCopySheet;
                run {
                    // requireContext throws if the sheet is no longer attached, so this only works
                    // while the sheet is shown.
                    val context = t.requireContext()
                    val tokenToCopy = t.messageText
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("message", tokenToCopy)
                    clipboard.setPrimaryClip(clip)
                    // Haptic feedback and dismissal come only after the clip is set, so the sheet
                    // closes once the copy has been made.
                    v.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                    t.dismiss()
                }
            }
            4 -> {
                val t = target as ThemeColorBottomSheet
                // Nothing is applied when no color set is selected, but the sheet is still
                // dismissed below in either case.
                val selectedColor = t.selectedColorData.value as FirebaseConfigThemeColorsResponseData?
                if (selectedColor != null) {
                    // The listener gets the entry at themeIndex of the selected set, which is the
                    // same value the create screen applies below.
                    t.colorPickedListener?.invoke(selectedColor[t.themeIndex])
                    val activity = t.requireActivity ()
                    if (activity is CircleCreateActivity){
                        // This shadows the outer selectedColor, so from here on the name means the
                        // single color string; Color.parseColor throws IllegalArgumentException if
                        // that string is not a color it accepts.
                        val selectedColor = selectedColor[t.themeIndex]
                        activity.themeColor = selectedColor
                        activity.binding.imageAvatar.setBackgroundColor (Color.parseColor(selectedColor))
                        // Creates the shared logger lazily; locking on the class object stops two
                        // threads from each creating one, and the non-null assertion below depends
                        // on this block having run.
                        synchronized(ActivityLogger::class.java) {
                            if (ActivityLogger.instance == null) {
                                ActivityLogger.instance = ActivityLogger()
                            }
                        }
                        val logger = ActivityLogger.instance!!
                        val bookmarkUrl = CircleActivity.bookMarkItem?.url
                        // Reduces the bookmark URL to protocol and host, dropping port, path and
                        // query. A missing bookmark becomes an empty string, which URL rejects, so
                        // the catch yields an empty base; any malformed URL gives the same result.
                        val trackingBaseUrl = try {
                            var urlString = bookmarkUrl ?: ""
                            val url = URL(urlString)
                            "${url.protocol}://${url.host}"
                        } catch (e: Exception) {
                            ""
                        }
                        logger.logColorChange(null, CircleActivity.currentStageInfo,trackingBaseUrl,selectedColor)
                    }

                }
                t.dismiss()
            }
            5 -> {
                val t = target as ChatAdapter;

                run {
                    val context = t.activity
                    // Opens the fixed translation page with a VIEW intent; NEW_TASK lets
                    // startActivity work even when the stored context is not an Activity.
                    val url = "https://translate.google.com/"
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(i)
                }
            }
            6 -> {
                val t = target as ChatViewHolder;

                run {
                    val drawable = t.binding.imageRight.drawable
                    // Only an animated GIF drawable is replayed: it is set to four loops and
                    // restarted, while a static or not-yet-loaded image is left alone.
                    if (drawable is LoopDrawable) {
                        drawable.setLoopCount(4)
                        drawable.start()
                    }
                }
            }
            7 -> {
                val t = target as CircleHistoryAdapter;

                run {
                    val context = t.activity
                    // Same as id 5, but the context comes from CircleHistoryAdapter's activity.
                    val url = "https://translate.google.com/"
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(i)
                }
            }
            8 -> {
                val t = target as CircleChatViewHolder;

                run {
                    val drawable = t.binding.imgEmoticon.drawable
                    // Same replay as id 6, applied to the emoticon image.
                    if (drawable is LoopDrawable) {
                        drawable.setLoopCount(4)
                        drawable.start()
                    }
                }
            }
            9 -> {
                val t = target as BaseCircleLiveFragment; run {
                    // Spinner positions map to settings by index: resolution positions 0 to 2 give
                    // 360p, 480p and 540p, and any other position, including -1 when nothing is
                    // selected, gives 720p.
                    val selectResolution = t.binding.typeSpinner.selectedItemPosition
                    val selectedDegradationPreference = t.binding.sortSpinner.selectedItemPosition

                    // effectController must be set whenever this button can be clicked, or the !!
                    // throws.
                    val effectController = t.effectController!!
                    val videoQualityConstraints = VideoQualityConstraints()
                    videoQualityConstraints.resolution =
                        when (selectResolution) {
                            0 -> Resolution.RESOLUTION_360P
                            1 -> Resolution.RESOLUTION_480P
                            2 -> Resolution.RESOLUTION_540P
                            else -> Resolution.RESOLUTION_720P
                        }
                    // Degradation preference follows the same scheme: 0 disables it, 1 keeps frame
                    // rate, 2 keeps resolution, and anything else is balanced. For example, type
                    // position 2 with sort position 1 requests 540p while holding the frame rate.
                    videoQualityConstraints.degradationPreference =
                        when (selectedDegradationPreference) {
                            0 -> RtpParameters.DegradationPreference.DISABLED
                            1 -> RtpParameters.DegradationPreference.MAINTAIN_FRAMERATE
                            2 -> RtpParameters.DegradationPreference.MAINTAIN_RESOLUTION
                            else -> RtpParameters.DegradationPreference.BALANCED
                        }
                    // Frame rate is fixed at 30, whatever the spinners say.
                    videoQualityConstraints.fps = 30
                    // When there is no live event, the ?. call skips the update, so the chosen
                    // settings are discarded.
                    effectController.liveEvent?.updateVideoQualityConstraints(
                        videoQualityConstraints, VideoCompletionHandler(10)
                    )

                }
            }
            10 -> {
                val t = target as CircleStarChatAdapter;

                run {
                    val context = t.context
                    // Same as id 5, but the context is the adapter's own context.
                    val url = "https://translate.google.com/"
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(i)
                }
            }
            11 -> {
                val t = target as RoomItemViewHolder;

                run {
                    // Same replay as id 6, applied to this room item's emoticon.
                    val drawable = t.binding.imgEmoticon.drawable
                    if (drawable is LoopDrawable) {
                        drawable.setLoopCount(4)
                        drawable.start()
                    }
                }
            }
            12 -> {
                val t = target as PrivateAudioRecordFragment;

                run {
                    AppUtils.logError("cam-Click", "max")
                    // Path and elapsed time are read before releaseTouch runs; a missing recorder
                    // gives null for both, and they are still passed to saveRecording.
                    val path = t.recorder?.filePath
                    val l = t.recorder?.elapsedMs()

                    t.releaseTouch()
                    t.saveRecording(path, false, l)
                    // The cancel callback fires only after saveRecording has been called.
                    t.onCancelCallback?.invoke()
                }
            }
            13 -> {
                val t = target as PrivateMessageViewHolder2;

                run {
                    // Same replay as id 6, applied to the private message emoticon.
                    val drawable = t.binding.imgEmoticon.drawable
                    if (drawable is LoopDrawable) {
                        drawable.setLoopCount(4)
                        drawable.start()
                    }
                }
            }
            14 -> {
                val t = target as MessageViewHolder2; run {
                    // Same replay as id 6, applied to this message's emoticon.
                    val drawable = t.binding.imgEmoticon.drawable
                    if (drawable is LoopDrawable) {
                        drawable.setLoopCount(4)
                        drawable.start()
                    }
                }
            }
            15 -> {
                // Only the dialog's dismiss listener runs; nothing here dismisses the dialog
                // itself, and a null listener makes the click do nothing.
                val t = target as CircleAskQuestionInfoDialog; t.onDismissListener?.invoke()
            }
            16 -> {
                val t = target as NicknameSettingSheet; t.binding.apply {
                    // Focus is cleared first, and then the keyboard is hidden using the input
                    // field's window token with no flags.
                    input.clearFocus()
                    val view = input
                    t.requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE).let { o ->
                            (o as InputMethodManager).hideSoftInputFromWindow(
                                view.windowToken,
                                0
                            )
                        }
                    Unit
                }
            }
            17 -> {
                val t = target as SevenDayDialogFragment; run { t.dismissAndConfirm() }
            }
            18 -> {
                val t = target as ProgressDialog; t.binding.apply {
                    // GONE and INVISIBLE both become VISIBLE and VISIBLE becomes GONE, so the
                    // toggle never returns the view to INVISIBLE.
                    if (scrollView.visibility != View.VISIBLE) {
                        scrollView.visibility = View.VISIBLE
                    } else {
                        scrollView.visibility = View.GONE
                    }
                    Unit
                }
            }
            19 -> {
                val t = target as DimActivity; run {
                    // The result has to be set before finish for the caller to receive RESULT_OK.
                    t.setResult(Activity.RESULT_OK)
                    t.finish()
                }
            }
            20 -> {
                val t = target as SlidingTabLayout; run {
                    // The clicked view's position among tabContainer's children is used as the
                    // page index; -1 means v is not a direct child, and the click is ignored.
                    val index = t.tabContainer.indexOfChild(v)
                    if (index != -1) {
                        // Tapping the tab that is already current does nothing; otherwise
                        // smoothScroll decides whether the pager animates, and viewPager must be
                        // set or the !! throws.
                        if (t.viewPager!!.currentItem != index) {
                            if (t.smoothScroll) {
                                t.viewPager!!.setCurrentItem(index, true)
                            } else {
                                t.viewPager!!.setCurrentItem(index, false)
                            }
                        }
                    }
                }
            }
            else -> ((target) as AbstractPowerMenu<*, *>).dismiss()
        }
    }
}
