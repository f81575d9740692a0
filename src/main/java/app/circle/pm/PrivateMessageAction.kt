/*
 * Handles taps on the plus-menu sheet of a private-message screen. The kind fixed at construction
 * chooses the action: 0 requests media-read permissions, 1 opens the circle-create screen, 2 opens
 * the audio recorder, and any other kind reloads room state. Kinds 0, 1 and 2 close the sheet
 * first and then log a button event. Each event is SendData with a target name and service
 * "SPACE", plus a kind-specific props object; from and corporationId are filled when stage info
 * exists, and the event goes to a_2.y together with the shared AnalyticsTracker.
 */
package app.circle.pm

import android.Manifest
import android.content.Intent
import android.os.Build
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleCreateActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL
import app.tracking.EventTracker as SendDataBuilder
import app.bottomsheet.AudioRecordSheet
import app.bottomsheet.DismissibleSheet
import app.tracking.AnalyticsTracker
import app.tracking.SendPhotoLogger
import app.tracking.SendVoiceButtonLog
import app.tracking.SwitchPopLogger
import app.util.AppUtils

/**
 * Being a () -> Unit, an instance can be stored directly as a sheet button callback; the sheet
 * given here is the one each kind dismisses.
 */
class PrivateMessageAction(
    private val bottomSheet: DismissibleSheet,
    private val activity: PrivateMessageActivity,
    private val kind: Int,
) : () -> Unit {

    /**
     * Fixes kind 3, which takes the else branch of invoke.
     */
    constructor(activity: PrivateMessageActivity, bottomSheet: DismissibleSheet) : this(bottomSheet, activity, 3)

    override operator fun invoke() {
        when (kind) {
            0 -> {
                bottomSheet.dismiss()
                // The requested set depends on the API level. Level 34 and up asks for image,
                // video and user-selected visual media reads; level 33 asks for image and video
                // reads; anything lower asks only for the external-storage read.
                activity.bluetoothConnectPermissionLauncher.launch(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                        )
                    } else {
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    }
                )
                // The tracker singleton is created under the class lock if it is absent, so the
                // non-null assertion below finds an instance.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                var host = ""
                try {
                    val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                    host = url.protocol + "://" + url.host
                } catch (e: Exception) {
                }
                // SendPhotoLogger receives the room as it is, possibly null, so the photo event is
                // logged even without a room.
                val data = SendDataBuilder.withTarget(
                    SendData(),
                    "sendPhotoBtn",
                    "SPACE"
                )
                    .addProps(
                        SendPhotoLogger(
                            activity.webStageInfo,
                            activity.liveCircleItem,
                        )
                    ).apply {
                        // Without stage info, from and corporationId are left as the builder set
                        // them. With stage info, the result of a_2.f becomes from, and a null
                        // result turns into an empty string.
                        activity.webStageInfo?.let { webStageInfo ->
                            a_2.f(
                                this,
                                webStageInfo.stageInfo.stageId ?: "",
                                webStageInfo
                            ).also {
                                this.from = it ?: ""
                            }
                            this.corporationId = webStageInfo.corporationId ?: ""
                        }
                    }
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val sender = AnalyticsTracker.instance
                // tracker supplies logContext, while the re-ensured instance, used as sender, goes
                // to a_2.p together with the derived host; the result of a_2.p is handed to a_2.y
                // with the built data.
                a_2.y(a_2.p(sender, host, "/"), tracker.logContext, sender, data)
            }

            1 -> {
                bottomSheet.dismiss()
                // The create screen opens only when checkMinCircleVersion passes and stage info
                // exists; the logging below runs in either case.
                if (activity.checkMinCircleVersion()) {
                    activity.webStageInfo?.let { stageInfo ->
                        val bookMarkViewItem = CircleActivity.bookMarkItem
                        // A missing circle id is sent as an empty extra rather than omitted.
                        val circleId = activity.circleId ?: ""
                        // Hand the current bookmark and stage over to the create screen
                        CircleActivity.bookMarkItem = bookMarkViewItem
                        CircleActivity.stageInfo = stageInfo
                        // Stage info is published on CircleActivity's static field and through
                        // applyStageInfo before the intent is built.
                        AppUtils.applyStageInfo(activity, stageInfo)
                        val intent = Intent(activity, CircleCreateActivity::class.java)
                        intent.putExtra("circleId", circleId)
                        intent.putExtra("isPrivateMessage", true)
                        // The result returns to this activity under createCircleRequestCode.
                        activity.startActivityForResult(intent, CircleActivity.createCircleRequestCode)
                    }
                }
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                var host = ""
                try {
                    val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                    host = url.protocol + "://" + url.host
                } catch (e: Exception) {
                }
                // Uses the same recipe as the photo branch with target "switchPopBtn" and
                // SwitchPopLogger props. Here a null room makes invoke return before anything is
                // sent, even though the sheet is already closed and the create screen may have
                // opened.
                val data = SendDataBuilder.withTarget(
                    SendData(),
                    "switchPopBtn",
                    "SPACE"
                )
                    .addProps(
                        SwitchPopLogger(
                            activity.webStageInfo,
                            // The screen always has its room once open; without one nothing is logged.
                            activity.liveCircleItem ?: return,
                        )
                    ).apply {
                        activity.webStageInfo?.let { webStageInfo ->
                            a_2.f(
                                this,
                                webStageInfo.stageInfo.stageId ?: "",
                                webStageInfo
                            ).also {
                                this.from = it ?: ""
                            }
                            this.corporationId = webStageInfo.corporationId ?: ""
                        }
                    }
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val sender = AnalyticsTracker.instance
                a_2.y(a_2.p(sender, host, "/"), tracker.logContext, sender, data)
            }

            // Audio has its own method, which also closes any loading dialog before the recorder
            // shows.
            2 -> openAudioRecorder()
            else -> {
                // Room state is reloaded with false before the sheet closes.
                activity.loadRoomState(false)
                bottomSheet.dismiss()
            }
        }
    }

    /**
     * Shows AudioRecordSheet under fragment tag "sheet", built with UploadAudioHandler(activity,
     * 2). It then logs "sendVoiceBtn" the same way the photo branch logs its button.
     */
    private fun openAudioRecorder() {
        bottomSheet.dismiss()
        activity.dismissLoadingDialog()

        AudioRecordSheet(UploadAudioHandler(activity, 2)).apply {
            // onDismiss is assigned before show, so PmActionHandler kind 8 is already in place
            // whenever the sheet is dismissed.
            onDismiss = PmActionHandler(this@PrivateMessageAction.activity, 8)
        }.show(activity.supportFragmentManager, "sheet")

        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        var host = ""
        try {
            val url = URL(CircleActivity.bookMarkItem?.url ?: "")
            host = url.protocol + "://" + url.host
        } catch (e: Exception) {
        }
        val data = SendDataBuilder.withTarget(
            SendData(),
            "sendVoiceBtn",
            "SPACE"
        )
            .addProps(
                SendVoiceButtonLog(
                    activity.webStageInfo,
                    activity.liveCircleItem,
                )
            ).apply {
                activity.webStageInfo?.let { webStageInfo ->
                    a_2.f(
                        this,
                        webStageInfo.stageInfo.stageId ?: "",
                        webStageInfo
                    ).also {
                        this.from = it ?: ""
                    }
                    this.corporationId = webStageInfo.corporationId ?: ""
                }
            }
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val sender = AnalyticsTracker.instance
        a_2.y(a_2.p(sender, host, "/"), tracker.logContext, sender, data)
    }
}
