/*
 * Handles clicks for three controls of the private-message screen, picked by clickType. Type 0
 * starts or stops a polling Timer that runs a UiTimerTask every 300 ms and flips the test button's
 * label, and type 1 sends the current message. Every other type toggles the record mode between
 * voice and video and saves the choice per circle in shared preferences. It also sends a click
 * event through the analytics logger, then shows a tooltip above the record button and vibrates
 * briefly. The timer, stickerLoadState and the record icon's tag are state held on the activity
 * and shared with it.
 */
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
import androidx.core.content.ContextCompat
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonSizeSpec
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.QuickVideoToVoiceEvent
import app.tracking.VoiceToVideoClickLog
import app.ui.UiTimerTask
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import java.net.URL
import java.util.Timer

class PrivateMessageClickListener(
    private val activity: PrivateMessageActivity,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                // A non-null pollingTimer means polling is running. A cancelled java.util.Timer
                // cannot schedule again, so it is dropped here and a fresh Timer is created on the
                // next start.
                if (activity.pollingTimer != null) {
                    activity.pollingTimer?.cancel()
                    activity.pollingTimer = null
                    (activity.binding.buttonChatTest as android.widget.TextView).text = "Chat Start!"
                } else {
                    // stickerLoadState is reset to 0 before each new polling run starts.
                    activity.stickerLoadState = 0
                    activity.pollingTimer = Timer()
                    val timerTask = UiTimerTask(activity, 3)
                    // With zero delay and a 300 ms period, the task runs immediately and then
                    // about three times per second until the timer is cancelled.
                    activity.pollingTimer?.schedule(timerTask, 0, 300)
                    (activity.binding.buttonChatTest as android.widget.TextView).text = "Chat Stop!"
                }
            }
            1 -> {
                activity.sendMessage()
            }
            else -> {
                // Configured once before the branch, and each branch sets only the text. The text
                // size divides a pixel dimension by scaledDensity to get sp: for example, 45 px at
                // a scaled density of 3 gives 15. The tooltip closes itself after 2000 ms and
                // ignores touches outside it.
                val builder = Balloon.Builder(activity)
                    .setWidth(BalloonSizeSpec.WRAP)
                    .setHeight(240)
                    .setTextColor(ContextCompat.getColor(activity, R.color.always_white100))
                    .setTextSize(activity.resources.getDimension(R.dimen.text_size15) / activity.resources.displayMetrics.scaledDensity)
                    .setTextGravity(Gravity.START)
                    .setArrowOrientation(ArrowOrientation.BOTTOM)
                    .setArrowSize(6)
                    .setArrowPosition(0.5f)
                    .setPadding(8)
                    .setCornerRadius(6.0f)
                    .setBackgroundColor(ContextCompat.getColor(activity, R.color.mode_surface_form_blue))
                    .setAutoDismissDuration(2000L)
                    .setDismissWhenTouchOutside(false)
                // The ivRecord tag holds the current mode, 1 for video and 0 for voice. Clicking
                // in video mode switches to voice. Any other tag, including null before the first
                // toggle, switches to video.
                if (activity.binding.ivRecord.tag == 1) {
                    activity.binding.ivRecord.setImageResource(R.drawable.ico_default_voice_solid_24)
                    activity.binding.ivRecord.tag = 0
                    val tempString = activity.circleId ?: ""
                    // The mode is stored per circle under INTERACTION_RECORD_TYPE_ plus the circle
                    // id, so every circle with a null id shares one key. commit writes
                    // synchronously on the calling thread.
                    val sp = activity.getSharedPreferences(activity.packageName, android.content.Context.MODE_PRIVATE)
                    val editor = sp.edit()
                    editor.putInt("INTERACTION_RECORD_TYPE_$tempString", 0)
                    editor.commit()
                    builder.text = activity.getString(R.string.p00434)
                    synchronized(ActivityLogger::class.java) {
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
                    // The event target names the direction of the switch: quickVideotoVoice here
                    // and quickVoicetoVideo in the video branch.
                    val sendData = SendData().setTypeClick().setTo("quickVideotoVoice").setService("SPACE")
                        .addProps(QuickVideoToVoiceEvent(webStageInfo, circleItem))
                    // from and corporationId are set only when stage info exists; otherwise the
                    // event keeps their default values.
                    if (webStageInfo != null) {
                        sendData.from = com.android.billingclient.api.a_2.f(sendData, webStageInfo.stageInfo.stageId ?: "", webStageInfo) ?: ""
                        sendData.corporationId = webStageInfo.corporationId ?: ""
                    }
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val dispatchLogger = ActivityLogger.instance
                    com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(dispatchLogger, url, "/"), logger.logService, dispatchLogger, sendData)
                } else {
                    // Mirrors the voice branch with the video icon, tag 1, stored value 1 and the
                    // video event.
                    activity.binding.ivRecord.setImageResource(R.drawable.ico_default_video_solid_24)
                    activity.binding.ivRecord.tag = 1
                    val tempString = activity.circleId ?: ""
                    val sp = activity.getSharedPreferences(activity.packageName, android.content.Context.MODE_PRIVATE)
                    val editor = sp.edit()
                    editor.putInt("INTERACTION_RECORD_TYPE_$tempString", 1)
                    editor.commit()
                    builder.text = activity.getString(R.string.p00437)
                    synchronized(ActivityLogger::class.java) {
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
                    val sendData = SendData().setTypeClick().setTo("quickVoicetoVideo").setService("SPACE")
                        .addProps(VoiceToVideoClickLog(webStageInfo, circleItem))
                    if (webStageInfo != null) {
                        sendData.from = com.android.billingclient.api.a_2.f(sendData, webStageInfo.stageInfo.stageId ?: "", webStageInfo) ?: ""
                        sendData.corporationId = webStageInfo.corporationId ?: ""
                    }
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val dispatchLogger = ActivityLogger.instance
                    com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(dispatchLogger, url, "/"), logger.logService, dispatchLogger, sendData)
                }
                // Built only after a branch has set the text, so both modes share the same
                // styling.
                val tooltip = builder.build()
                val anchorView = activity.binding.btnRecord
                // Shown above the record button, once it is laid out.
                tooltip.showAlignTop(anchorView)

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
                vibratorService.vibrate(
                    VibrationEffect.createOneShot(
                        50, VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            }
        }
    }
}
