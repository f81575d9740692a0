package app.circle.pm

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import app.compat.ContextColors
import app.dimen.DimensionUtils
import app.tracking.EventTracker
import app.tooltip.BalloonShowTask
import app.tooltip.TooltipBuilder
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.QuickVideoToVoiceEvent
import app.tracking.VoiceToVideoClickLog
import app.ui.UiTimerTask
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import com.skydoves.balloon.Balloon
import java.net.URL
import java.util.Timer

/**
 * Click handler whose behavior depends on clickType. 0 toggles the auto-chat polling timer, 1
 * sends a message, and any other value switches the record type between voice and video.
 */
class PrivateMessageClickListener(
    private val activity: PrivateMessageActivity,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                // A non-null pollingTimer means polling is running, so this click stops it.
                // Setting it to null lets the next click build a new Timer, since a cancelled
                // Timer cannot be scheduled again.
                if (activity.pollingTimer != null) {
                    activity.pollingTimer?.cancel()
                    activity.pollingTimer = null
                    activity.getBinding().btnAutoChat.text = "Chat Start!"
                } else {
                    // Reset before polling starts so the task begins from sticker load state 0.
                    activity.stickerLoadState = 0
                    activity.pollingTimer = Timer()
                    val timerTask = UiTimerTask(activity, 3)
                    // Runs at once, then every 300 ms on the Timer's own thread until cancelled.
                    activity.pollingTimer?.schedule(timerTask, 0, 300)
                    activity.getBinding().btnAutoChat.text = "Chat Stop!"
                }
            }
            1 -> {
                activity.sendMessage()
            }
            else -> {
                // Built before the branch so the voice and video paths share one style; only the
                // text, set below, differs.
                val builder = TooltipBuilder(activity).apply {
                    width =
                        DimensionUtils.toPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Int.MIN_VALUE.toFloat(), Resources.getSystem().displayMetrics))
                    height = DimensionUtils.toPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240f, Resources.getSystem().displayMetrics))
                    minWidth = DimensionUtils.toPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Int.MIN_VALUE.toFloat(), Resources.getSystem().displayMetrics))
                    textColor = ContextColors.getColor(activity, R.color.always_white100)
                    // Dividing px by scaledDensity turns the dimension back into sp. For example,
                    // 30 px at scaledDensity 2.0 gives 15.
                    textSize = activity.resources.getDimension(R.dimen.text_size15) / activity.resources.displayMetrics.scaledDensity
                    gravity = Gravity.START
                    arrowPosition = 2
                    arrowSize = DimensionUtils.toPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics))
                    arrowAlpha = 0.5f
                    paddingLeft = DimensionUtils.toPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
                    paddingTop = DimensionUtils.toPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
                    paddingRight = DimensionUtils.toPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
                    paddingBottom = DimensionUtils.toPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
                    cornerRadius = com.android.billingclient.api.a_2.b(1, 6.0f)
                    backgroundColor = ContextColors.getColor(activity, R.color.mode_surface_form_blue)
                    iconGravity = 3
                    // Dismisses itself after 2000 ms; touching it does not dismiss it.
                    autoDismissDuration = 2000
                    dismissOnTouch = false
                }
                // Tag 1 means video is selected, so this branch switches to voice (tag 0). Any
                // other tag, including null, switches to video.
                if (activity.getBinding().ivRecordType.tag == 1) {
                    activity.getBinding().ivRecordType.setImageResource(R.drawable.ico_default_voice_solid_24)
                    activity.getBinding().ivRecordType.tag = 0
                    val tempString = activity.circleId ?: ""
                    val sp = activity.getSharedPreferences(activity.packageName, android.content.Context.MODE_PRIVATE)
                    val editor = sp.edit()
                    // The key ends with circleId, so each circle keeps its own choice. commit()
                    // writes synchronously before the tooltip is shown.
                    editor.putInt("INTERACTION_RECORD_TYPE_$tempString", 0)
                    editor.commit()
                    builder.text = activity.getString(R.string.p00434)
                    // Lazily creates the shared logger; the lock stops two threads from each
                    // creating one.
                    synchronized(ActivityLogger::class) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance!!
                    val selectedBookMarkItem = CircleActivity.bookMarkItem
                    var url = ""
                    try {
                        url = URL(selectedBookMarkItem?.url ?: "").run {
                            "$protocol://$host"
                        }
                    } catch (e: Exception) {
                        // Invalid URL, host stays empty
                    }
                    val webStageInfo = activity.webStageInfo
                    val circleItem = activity.liveCircleItem
                    val sendData = EventTracker.event(SendData(), "quickVideotoVoice", "SPACE")
                        .addProps(QuickVideoToVoiceEvent(webStageInfo, circleItem))
                    // from and corporationId are set only when stage info exists; otherwise they
                    // keep SendData's defaults.
                    if (webStageInfo != null) {
                        sendData.from = com.android.billingclient.api.a_2.f(sendData, webStageInfo.stageInfo.stageId ?: "", webStageInfo) ?: ""
                        sendData.corporationId = webStageInfo.corporationId ?: ""
                    }
                    // Repeats the lazy init, so dispatchLogger is the same singleton as logger.
                    synchronized(ActivityLogger::class) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val dispatchLogger = ActivityLogger.instance
                    com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(dispatchLogger, url, "/"), logger.logService, dispatchLogger, sendData)
                } else {
                    // Mirrors the voice branch: switches to video, stores 1 and logs
                    // quickVoicetoVideo.
                    activity.getBinding().ivRecordType.setImageResource(R.drawable.ico_default_video_solid_24)
                    activity.getBinding().ivRecordType.tag = 1
                    val tempString = activity.circleId ?: ""
                    val sp = activity.getSharedPreferences(activity.packageName, android.content.Context.MODE_PRIVATE)
                    val editor = sp.edit()
                    editor.putInt("INTERACTION_RECORD_TYPE_$tempString", 1)
                    editor.commit()
                    builder.text = activity.getString(R.string.p00437)
                    synchronized(ActivityLogger::class) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance!!
                    val selectedBookMarkItem = CircleActivity.bookMarkItem
                    var url = ""
                    try {
                        url = URL(selectedBookMarkItem?.url ?: "").run {
                            "$protocol://$host"
                        }
                    } catch (e: Exception) {
                        // Invalid URL, host stays empty
                    }
                    val webStageInfo = activity.webStageInfo
                    val circleItem = activity.liveCircleItem
                    val sendData = EventTracker.event(SendData(), "quickVoicetoVideo", "SPACE")
                        .addProps(VoiceToVideoClickLog(webStageInfo, circleItem))
                    if (webStageInfo != null) {
                        sendData.from = com.android.billingclient.api.a_2.f(sendData, webStageInfo.stageInfo.stageId ?: "", webStageInfo) ?: ""
                        sendData.corporationId = webStageInfo.corporationId ?: ""
                    }
                    synchronized(ActivityLogger::class) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val dispatchLogger = ActivityLogger.instance
                    com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(dispatchLogger, url, "/"), logger.logService, dispatchLogger, sendData)
                }
                val tooltip = Balloon(builder.context, builder)
                val anchorView = activity.getBinding().btnRecord
                val views = arrayOf<View>(anchorView)
                // The balloon is shown only when tooltip.g(anchorView) returns true. Posting
                // defers showing it to the anchor's message queue.
                if (tooltip.g(anchorView)) {
                    anchorView.post(BalloonShowTask(tooltip, anchorView, views, tooltip, anchorView, 0, 0))
                }

                // Add vibration
                val vibratorService =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        (activity.getSystemService(
                            Context.VIBRATOR_MANAGER_SERVICE
                        ) as VibratorManager).defaultVibrator
                    } else {
                        @Suppress("DEPRECATION")
                        activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    }
                // A 50 ms pulse at the device's default amplitude confirms the switch.
                vibratorService.vibrate(
                    VibrationEffect.createOneShot(
                        50, VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            }
        }
    }
}
