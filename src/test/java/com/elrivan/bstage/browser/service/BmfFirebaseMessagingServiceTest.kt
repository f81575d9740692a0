/*
 * Drives BmfFirebaseMessagingService through its two FCM entry points, onNewToken and
 * onMessageReceived, against BackendRule's local server. Results are read from the server's
 * recorded requests, Robolectric's shadow NotificationManager, local broadcasts and shared
 * preferences. Each test builds a fresh service with Robolectric's create(). Work that leaves the
 * test thread is waited for with BackendRule.await, or by idling the main looper, before the
 * assertions run.
 */
package com.elrivan.bstage.browser.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import backend.BackendRule
import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.database.entity.BookMark
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import app.util.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class BmfFirebaseMessagingServiceTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * create() runs the service's onCreate before a test calls into it.
     */
    private fun service() = Robolectric.buildService(BmfFirebaseMessagingService::class.java).create().get()

    /** A new FCM token goes to push connect of each saved stage, with that stage's access token. */
    @Test
    fun newTokenIsConnectedForEachSavedStage() {
        val access = backend.server.issueAccessToken("user-1", 600)
        // The stage is saved on another thread and join() waits for it, so the row exists before
        // onNewToken looks up the saved stages.
        thread {
            BrowserDatabase.get()!!.bookMarkDao()
                .insert(BookMark("img", "Aurora", "https://aurora.stage.example/home", 1L, 2L, access, null, "stage-aurora", 0))
        }.join()

        service().onNewToken("fcm-token-1")

        // The connect call arrives after onNewToken returns, so the test polls for it. single()
        // then also fails if the one saved stage produced more than one call.
        BackendRule.await { backend.server.received("/svc/api/v1/push/connect").isNotEmpty() }
        val sent = backend.server.received("/svc/api/v1/push/connect").single()
        assertEquals("fcm-token-1", sent.query["pushToken"])
        assertEquals("Bearer $access", sent.headers["authorization"])
    }

    /** A notification push is posted, tells the screens, and its tap opens MainActivity with the push extras. */
    @Test
    fun notificationTapOpensMainWithThePushExtras() {
        val service = service()
        val heard = ArrayList<String?>()
        LocalBroadcastManager.getInstance(service).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) { heard.add(intent.action) }
        }, IntentFilter("bstage.browser.ACTION_NOTIFICATION_RECEIVED"))
        // The gcm.n.* keys give the RemoteMessage a notification part with a title and body. The
        // other keys are its data, which the tap intent must carry.
        val push = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Aurora")
            putString("gcm.n.body", "A new post")
            putString("url", "https://aurora.stage.example/post/9")
            putString("stageId", "stage-aurora")
            putString("notificationId", "n-9")
            putString("pushId", "p-9")
            putString("eventType", "NEW_POST")
        }

        service.onMessageReceived(RemoteMessage(push))
        // LocalBroadcastManager hands broadcasts to receivers through the main looper, so heard
        // stays empty until the looper is idled.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("bstage.browser.ACTION_NOTIFICATION_RECEIVED"), heard)
        val manager = service.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("A new post", posted.extras.getCharSequence("android.text").toString())
        // savedIntent is the Intent that the notification's PendingIntent would start on a tap.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("https://aurora.stage.example/post/9", tap.getStringExtra("url"))
        assertEquals("stage-aurora", tap.getStringExtra("stageId"))
        assertEquals("p-9", tap.getStringExtra("pushId"))
        assertEquals("NEW_POST", tap.getStringExtra("eventType"))
    }

    /** A private-message chat push without a url is posted as its sender's conversation notification. */
    @Test
    fun chatPushWithoutUrlIsPosted() {
        val service = service()
        // With no gcm.n.* keys and no url, this is a data-only chat push.
        val push = Bundle().apply {
            putString("eventType", "OFFLINE_ROOM_CHAT_MESSAGE")
            putString("stageId", "stage-aurora")
            putString("senderUserId", "user-2")
            putString("senderName", "Aurora")
            putString("senderProfileImage", backend.url("img/splash.png"))
            putString("circleId", "circle-1")
            putString("notificationBody", "Hello from the room")
        }

        service.onMessageReceived(RemoteMessage(push))

        val manager = shadowOf(service.getSystemService(NotificationManager::class.java))
        // The generic push below is asserted as soon as onMessageReceived returns, but this one is
        // awaited.
        BackendRule.await { manager.allNotifications.isNotEmpty() }
        // The shortcut id joins stageId and senderUserId: "stage-aurora" + "user-2" gives
        // "stage-aurorauser-2".
        assertEquals("stage-aurorauser-2", manager.allNotifications.single().shortcutId)
    }

    /** Generic notification ids count up and go back to 0 at flagValue, so they stay below the chat ids. */
    @Test
    fun genericNotificationIdsWrapBelowTheChatRange() {
        val service = service()
        // Worked case: the stored last id is flagValue − 1, so the next id would be flagValue,
        // which wraps to 0. commit() finishes the write before the push is handled.
        service.getSharedPreferences(service.packageName, 0).edit().putInt("KET_LAST_NOTIFICATION_ID", PrefKeys.flagValue - 1).commit()
        val push = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.body", "A new post")
        }

        service.onMessageReceived(RemoteMessage(push))

        val manager = shadowOf(service.getSystemService(NotificationManager::class.java))
        assertEquals("A new post", manager.getNotification(0).extras.getCharSequence("android.text").toString())
        // The default of -1 makes a missing key fail this check instead of passing as 0.
        assertEquals(0, service.getSharedPreferences(service.packageName, 0).getInt("KET_LAST_NOTIFICATION_ID", -1))
    }
}
