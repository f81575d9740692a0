/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications and handles token
 * refreshes. A refreshed token is committed to the app's SharedPreferences, and a bookmark sync is
 * then launched on an IO coroutine scope. Each message first sends a local broadcast, then its
 * data payload is read. An OFFLINE_ROOM_CHAT_MESSAGE that has a stageId and a senderUserId gets a
 * per-sender notification id, is handed to a Glide image load, and handling stops there. Any other
 * message is shown from its notification payload, on a high-importance channel, with a rolling id
 * kept in SharedPreferences. Both paths call isViewingPrivateMessage to drop messages for the
 * circle open in the private message screen, the chat path only while the application is not yet
 * initialized.
 */
package com.elrivan.bstage.browser.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import app.util.LocalBroadcastManagerHelper
import app.image.ProfileImageTransformation
import app.sync.syncBookMarks
import app.sync.NotificationImageTarget
import app.sync.NotificationUpdateTarget
import app.ui.ActivityListManager
import app.util.AppLifecycleTracker
import app.util.AppState
import app.util.AppUtils as LogUtils
import app.util.PrefKeys
import com.elrivan.bstage.browser.BrowserApplication
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID

class BmfFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later token refreshes
     * can still start a sync.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onNewToken(token: String) {
        // commit() writes synchronously, so the token is stored before the sync coroutine below
        // starts.
        getSharedPreferences(packageName, 0).edit().apply {
            putString("KEY_FCM_TOKEN", token)
            commit()
        }

        scope.launch { syncBookMarks(this@BmfFirebaseMessagingService) }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e("dev", "onMessageReceivedonMessageReceivedonMessageReceivedonMessageReceivedonMessageReceived")
        LogUtils.log("From: " + remoteMessage.from, "dev")
        // Sent for every message before any parsing, including messages that are dropped later.
        LocalBroadcastManagerHelper.getInstance(this)
            .sendBroadcast(Intent("bstage.browser.ACTION_NOTIFICATION_RECEIVED"))
        // These stay null unless the data payload is non-empty. The notification-payload path
        // below reuses them as intent extras.
        var url: String? = null
        var stageId: String? = null
        var notificationId: String? = null
        var pushId: String? = null
        var eventType: String? = null
        /*
        Check if message contains a data payload.
         */
        if (remoteMessage.data.isNotEmpty()) {

            LogUtils.log("Message data payload: " + remoteMessage.data, "dev")
            url = remoteMessage.data["url"]
            stageId = remoteMessage.data["stageId"]
            notificationId = remoteMessage.data["notificationId"]
            pushId = remoteMessage.data["pushId"]
            eventType = remoteMessage.data["eventType"]

            if (eventType == "OFFLINE_ROOM_CHAT_MESSAGE") {
                val senderUserId = remoteMessage.data["senderUserId"]
                val senderName = remoteMessage.data["senderName"]
                val senderProfileImage = remoteMessage.data["senderProfileImage"]
                val circleId = remoteMessage.data["circleId"]
                val notificationTitle = remoteMessage.data["notificationTitle"]
                val notificationBody = remoteMessage.data["notificationBody"]
                val notificationImage = remoteMessage.data["notificationImage"]
                // Stays -1 only if the branch below is skipped, and that branch is the only place
                // notifyId is used.
                var notifyId = -1
                try {
                    // Any exception from this check is swallowed, so the message is processed as
                    // if the check were false.
                    if (circleId.isViewingPrivateMessage() && !BrowserApplication.instance.initialized) {
                        return
                    }
                } catch (e: Exception) {

                }

                // When either key is missing, the chat message falls through to the generic
                // notification-payload handling below.
                if (stageId != null && senderUserId != null) {


                    // The id is stored under stageId plus senderUserId, so later messages from the
                    // same sender in the same stage get the same id.
                    notifyId = getSharedPreferences(packageName, 0).getInt(
                        "KEY_COMMUNICATION_NOTIFICATION_ID_" + stageId + senderUserId,
                        -1
                    )

                    if (notifyId == -1) {
                        // A new sender takes the last communication id plus one, counting from
                        // PrefKeys.flagValue + 1. For a positive flagValue this keeps chat ids
                        // above the generic ids, which stay below flagValue or are 0.
                        val lastNotifyId =
                            getSharedPreferences(packageName, 0).getInt(
                                "KEY_LAST_COMMUNICATION_NOTIFICATION_ID",
                                PrefKeys.flagValue
                            ) + 1

                        notifyId = lastNotifyId
                        getSharedPreferences(packageName, 0).edit().apply {
                            putInt("KEY_LAST_COMMUNICATION_NOTIFICATION_ID", lastNotifyId)
                            commit()
                        }

                        // The per-sender mapping is saved after the counter, so the next new
                        // sender starts from this id plus one.
                        saveCommunicationNotificationId(stageId, senderUserId, notifyId)
                    }

                    val requestBuilder = Glide.with(applicationContext).asBitmap()
                        .load(senderProfileImage)
                        .transform(ProfileImageTransformation())
                    // NotificationImageTarget receives every value wrapped in a Ref, with notifyId
                    // as an IntRef. Nothing is posted directly in this method on this branch.
                    requestBuilder
                        .into(
                            NotificationImageTarget(
                                notificationImage.ref(),
                                this,
                                notifyId.intRef(),
                                notificationBody.ref(),
                                senderName.ref(),
                                senderUserId.ref(),
                                url.ref(),
                                stageId.ref(),
                                notificationId.ref(),
                                pushId.ref(),
                                eventType.ref()
                            )
                        )
                    // Ends handling so the notification-payload branch never runs for a chat
                    // message handled here.
                    return
                }
            }

        }


        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            LogUtils.log("Message Notification : ${remoteMessage.notification}", "dev")
            LogUtils.log("Message Notification Body: ${remoteMessage.notification!!.body}", "dev")
            LogUtils.log("Message Notification imageUrl: ${remoteMessage.notification!!.imageUrl}", "dev")

            try {
                // Any exception from parsing the url or reading its circleId is swallowed, and the
                // notification is still shown.
                val parse = Uri.parse(remoteMessage.data["url"])
                if (parse.host == "circle-history" && parse.getQueryParameter(
                        "circleId"
                    ).isViewingPrivateMessage()
                ) {
                    return
                }
            } catch (e: Exception) {

            }


            // A notification payload without a body produces no notification at all.
            if (remoteMessage.notification!!.body != null) {
                val notification = remoteMessage.notification

                val messageBody = notification!!.body
                val title = notification.title

                val imageUrl = remoteMessage.notification!!.imageUrl?.toString()


                val intent = Intent(this, MainActivity::class.java)

                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )

                // All five extras come from the data payload and are null when it was empty.
                intent.putExtra("url", url)

                intent.putExtra("stageId", stageId)
                intent.putExtra("notificationId", notificationId)
                intent.putExtra("pushId", pushId)
                intent.putExtra("eventType", eventType)

                // A random request code gives each notification its own PendingIntent. Otherwise
                // intents that differ only in extras would match an existing PendingIntent and
                // reuse its old extras.
                val pendingIntent = PendingIntent.getActivity(
                    this, UUID.randomUUID().hashCode() /* Request code */ , intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                val channelId = getString(R.string.default_notification_channel_id_new)
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val notificationBuilder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setColor(getColor(R.color.mode_text_primary))
                    .setContentTitle(title ?: getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)

                val foreground = AppLifecycleTracker.instance.state == AppState.Foreground
                LogUtils.log("isForeground = $foreground", "dev")

                // The builder sound is set only when the app is not in the foreground.
                if (AppLifecycleTracker.instance.state != AppState.Foreground) {
                    notificationBuilder.setSound(defaultSoundUri)
                }
                val notificationManager =
                    getSystemService("notification") as NotificationManager

                // Recreating a channel whose id already exists does not reset its importance or
                // sound, which the user may have changed; Android only updates its name.
                val channel = NotificationChannel(
                    channelId, getString(R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )

                channel.setShowBadge(false)
                channel.setSound(
                    null, null
                )

                notificationManager.createNotificationChannel(channel)

                // The generic counter defaults to 0, so the first id is 1. For example, with
                // flagValue 5 and a stored 4, the next value 5 wraps to 0.
                var notificationId =
                    getSharedPreferences(packageName, 0).getInt("KET_LAST_NOTIFICATION_ID", 0) + 1

                if (notificationId >= PrefKeys.flagValue) {
                    notificationId = 0
                }

                getSharedPreferences(packageName, 0).edit().apply {
                    putInt("KET_LAST_NOTIFICATION_ID", notificationId)
                    commit()
                }

                // An empty or null imageUrl posts immediately. Otherwise posting is left to
                // NotificationUpdateTarget, which receives the builder, manager and id.
                if (TextUtils.isEmpty(imageUrl)) {
                    notificationManager.notify(
                        notificationId /* ID of notification */,
                        notificationBuilder.build()
                    )
                } else {
                    val requestBuilder = Glide.with(applicationContext).asBitmap().load(imageUrl)
                    requestBuilder.into(NotificationUpdateTarget(
                        notificationBuilder, notificationManager, notificationId.intRef()
                    ))
                }
            }
        }

    }

    /** The notification targets take their values as the closure captured them, in Refs. */
    private fun String?.ref() = kotlin.jvm.internal.Ref.ObjectRef<String?>().also { it.element = this }

    /**
     * Wraps an Int in an IntRef, the same way ref() wraps a String.
     */
    private fun Int.intRef() = kotlin.jvm.internal.Ref.IntRef().also { it.element = this }

    /**
     * Uses the same key format as the lookup in onMessageReceived, so a saved id is found for the
     * next message from that sender.
     */
    private fun saveCommunicationNotificationId(stageId: String, userId: String, notificationId: Int) {
        getSharedPreferences(packageName, 0).edit().apply {
            putInt("KEY_COMMUNICATION_NOTIFICATION_ID_" + stageId + userId, notificationId)
            commit()
        }
    }

    companion object {
        @JvmStatic
        fun String?.isViewingPrivateMessage(): Boolean {
            // The lock on the class object makes sure only one ActivityListManager is created when
            // several threads call this at once.
            synchronized(ActivityListManager::class.java) {
                if (ActivityListManager.instance == null) {
                    ActivityListManager.instance = ActivityListManager()
                }
            }
            // The activity is an instance of PrivateMessageActivity, or nothing at all.
            val last = ActivityListManager.instance!!
                .findActivities(PrivateMessageActivity::class.java)
                .lastOrNull()
            if (last is PrivateMessageActivity) {
                if ((last.circleId ?: "") == this) {
                    return true
                }
            }
            return false
        }
    }

}
