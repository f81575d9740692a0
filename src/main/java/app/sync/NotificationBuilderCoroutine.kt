/*
 * Posts a conversation-style message notification, with an optional attached image and a matching
 * dynamic shortcut. If an image URL is set, run first downloads it on the IO dispatcher. It then
 * reads every Ref, builds a tap intent to MainActivity carrying the push extras, and assembles the
 * Person, MessagingStyle, builder and shortcut. The shortcut and the notification share the id
 * "$stageId$userId", which ties the notification to that conversation. The notification is posted
 * under notificationNumber, so reusing a number replaces the earlier one.
 */
package app.sync

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.elrivan.bstage.browser.service.BmfFirebaseMessagingService
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.kq.R

import java.io.File
import java.util.UUID

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationBuilderCoroutine(
    private val imageUrlRef: Ref.ObjectRef<String?>,
    private val service: BmfFirebaseMessagingService,
    private val notificationNumberRef: Ref.IntRef,
    private val nameRef: Ref.ObjectRef<String?>,
    private val messageRef: Ref.ObjectRef<String?>,
    private val profileImage: Bitmap,
    private val userIdRef: Ref.ObjectRef<String?>,
    private val urlRef: Ref.ObjectRef<String?>,
    private val stageIdRef: Ref.ObjectRef<String?>,
    private val notificationIdRef: Ref.ObjectRef<String?>,
    private val pushIdRef: Ref.ObjectRef<String?>,
    private val eventTypeRef: Ref.ObjectRef<String?>,
) {
    suspend fun run() {
        var sharedFile: File? = null
        // Any failure to fetch the image is swallowed, and the notification still goes out, only
        // without the image.
        if (!TextUtils.isEmpty(imageUrlRef.element)) {
            try {
                sharedFile = withContext(Dispatchers.IO) {
                    ImageToFileCoroutine(service, imageUrlRef).run()
                }
            } catch (ignore: Exception) {
            }
        }
        val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The Refs are read only after the download returns, so they hold whatever values were set
        // by then.
        val notificationNumber = notificationNumberRef.element
        val ss = service
        // s (from nameRef) becomes the message body, while s1 (from messageRef) becomes the sender
        // name, conversation title and shortcut labels. Null becomes empty in both cases.
        val s = nameRef.element.orEmpty()
        val s1 = messageRef.element.orEmpty()
        val bitmap = profileImage
        val userId = userIdRef.element
        val url = urlRef.element
        val stageId = stageIdRef.element
        val notificationId = notificationIdRef.element
        val pushId = pushIdRef.element
        val eventType = eventTypeRef.element
        val intent = Intent(ss, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("url", url)
            putExtra("stageId", stageId)
            putExtra("notificationId", notificationId)
            putExtra("pushId", pushId)
            putExtra("eventType", eventType)
        }
        // A random request code keeps each PendingIntent distinct. Extras are not part of intent
        // matching, so a fixed code could hand this notification another one's url and ids.
        val requestId = UUID.randomUUID().hashCode()
        // Immutable, because nothing later needs to fill in the intent.
        val pendingIntent = PendingIntent.getActivity(ss, requestId, intent, PendingIntent.FLAG_IMMUTABLE)
        val icon = IconCompat.createWithBitmap(bitmap)
        val person = Person.Builder().apply {
            setIcon(icon)
            setName(s1)
            setImportant(true)
        }.build()
        // Style.apply(builder) is a member and would be picked over Kotlin's apply, so with() is used.
        val messagingStyle = NotificationCompat.MessagingStyle(person).also { style -> with(style) {
            val message = NotificationCompat.MessagingStyle.Message(s, System.currentTimeMillis(), person)
            var hasImage = false
            if (sharedFile != null) {
                val fileContentUri: Uri? =
                    try {
                        // Throws IllegalArgumentException when the file lies outside the paths
                        // this provider exposes. The message is then added without data.
                        FileProvider.getUriForFile(ss, "com.elrivan.bstage.kq.provider", sharedFile!!)
                    } catch (ignore: IllegalArgumentException) {
                        Log.e("File Selector", "The selected file can't be shared: $sharedFile")
                        null
                    }
                if (fileContentUri != null) {
                    // Attaching the content URI is what lets the notification show the image
                    // inline.
                    message.setData("image/", fileContentUri)
                    hasImage = true
                }
            }
            addMessage(message)
            setConversationTitle(s1)
            // With an image attached, the text is also posted as a message of its own
            if (hasImage && s.isNotEmpty()) {
                val message2 = NotificationCompat.MessagingStyle.Message(s, System.currentTimeMillis(), person)
                addMessage(message2)
            }
        } }
        // The channel id and the group key come from the same resource, so every notification
        // built here falls into one group.
        val channelId = ss.getString(R.string.default_notification_channel_id_new)
        val channelName = ss.getString(R.string.default_notification_channel_id_new)
        // Nulls are written out by the template, so stageId "12" with userId null gives the tag
        // "12null".
        val notificationTag = "$stageId$userId"
        val builder = NotificationCompat.Builder(ss, channelId).apply {
            setSmallIcon(R.drawable.icon_notification)
            setColor(ss.getColor(R.color.mode_text_primary))
            setAutoCancel(true)
            setGroup(channelName)
            setCategory("msg")
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setStyle(messagingStyle)
            setShortcutId(notificationTag)
            setContentIntent(pendingIntent)
        }

        // Create the share target.
        val shareTargetIntent = Intent(Intent.ACTION_VIEW, url?.let { Uri.parse(it) })
        val shortcutInfo = ShortcutInfoCompat.Builder(ss, notificationTag)
            .setIntent(shareTargetIntent)
            .setShortLabel(s1)
            .setLongLabel(s1)
            .setLongLived(true)
            .setPerson(person)
            .setIcon(IconCompat.createWithBitmap(bitmap))
            .build()
        // Adds the shortcut, or updates the one with this id, before notify. The id that
        // setShortcutId points to therefore exists when the notification is posted.
        ShortcutManagerCompat.pushDynamicShortcut(ss, shortcutInfo)

        val notification = builder.build()
        notificationManager.notify(notificationNumber, notification)
    }
}
