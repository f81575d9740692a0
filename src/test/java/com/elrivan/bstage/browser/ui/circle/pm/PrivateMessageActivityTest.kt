/*
 * Drives the private message room, and the screens it opens, under Robolectric against the test
 * backend, whose data a test may seed first. open sets the static bookmark and stage info the
 * circle screens read, then builds the room with the circle item in its intent; loaded also waits
 * for the first messages. Tests act through views, sheet callbacks and broadcasts. They check what
 * the screen shows or which requests the backend received. Lists are measured and laid out by hand
 * so their view holders exist, and sheets are found at any fragment depth. Two After hooks restore
 * the translate language and destroy every screen that was opened.
 */
package com.elrivan.bstage.browser.ui.circle.pm

import android.content.Intent
import android.widget.EditText
import com.elrivan.bstage.kq.R
import org.robolectric.RuntimeEnvironment
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.DialogFragment
import app.bottomsheet.PrivateMessageMoreSheet

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PrivateMessageActivityTest {
    @get:Rule val backend = BackendRule()
    /**
     * Read when the test instance is built, before the test body runs, so restoreLanguage puts
     * back the value the test started with.
     */
    private val language = translate.TranslateManager.defaultLanguage

    /** The rooms take the device's language (Korean in one test) into the translate manager's static, which later rooms translate into. */
    @org.junit.After fun restoreLanguage() { translate.TranslateManager.defaultLanguage = language }

    /**
     * Opens the room as userId with the given user type; star tests pass star-1, the circle's
     * creatorId below. The statics are written before the screen is built, as Rooms.signIn does
     * for the circle screens.
     */
    private fun open(userId: String = "user-1", type: String = "FAN"): PrivateMessageActivity {
        Device.install(); Device.online()
        // The stage info carries the user's id and type; the same object goes into the static and
        // into the intent's webStageInfo extra.
        val stage = Gson().fromJson("""{"stageInfo":{"stageId":"aurora","bid":"b","sessionId":"s"},
            "user":{"id":"$userId","nickname":"Mina","type":"$type"},"corporationId":"corp"}""", WebStageInfo::class.java)
        // A one-hour (3600 s) token the backend issues for this user; the other constructor
        // arguments keep their defaults.
        CircleActivity.bookMarkItem = BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example",
            accessToken = backend.server.issueAccessToken(userId, 3600), stageId = "aurora")
        CircleActivity.currentStageInfo = stage
        // The circle's id, circle-1, matches the circleId extra and the request paths the tests
        // wait on.
        val item = Gson().fromJson("""{"id":"circle-1","title":"Aurora Pop","creatorType":"STAR","mode":"CHAT","status":"ACTIVE",
            "creatorId":"star-1","creator":{"id":"star-1","nickname":"Aurora"},"lives":[],"isSubscribe":true,"isLive":false,
            "privateMessageEnabledAt":"2024-05-01T00:00:00Z"}""", LiveCirclesRoomDataItem::class.java)
        val intent = Intent().putExtra("liveCircleItem", item).putExtra("circleId", "circle-1").putExtra("webStageInfo", stage)
        // The controller joins screens before setup, so close can still destroy it if setup
        // throws.
        return Robolectric.buildActivity(PrivateMessageActivity::class.java, intent).also { screens += it }.setup().get()
    }

    /**
     * JUnit builds a new instance for each test, so this list holds only the current test's
     * screens.
     */
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** The rooms a test opened close with it (a room left open goes on polling into later tests). */
    @org.junit.After
    fun close() = screens.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }

    @Test
    fun opensRoomAndShowsMessages() {
        val activity = open()
        // The adapter can still be null while the room starts; the elvis operator counts that as
        // no rows.
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun sendsText() {
        val activity = open()
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
        activity.findViewById<EditText>(R.id.etChat).setText("Hello Aurora")
        activity.findViewById<android.view.View>(R.id.buttonChatSend).performClick()
        // The sent text must come back into the list as a message from user-1.
        BackendRule.await { activity.messageAdapter!!.currentList.any { it.message == "Hello Aurora" && it.user?.id == "user-1" } }
        // The first send's end lets the next one through.
        BackendRule.await { activity.findViewById<EditText>(R.id.etChat).text.isEmpty() }
        activity.findViewById<EditText>(R.id.etChat).setText("Again")
        activity.findViewById<android.view.View>(R.id.buttonChatSend).performClick()
        // The second send is checked at the server's offline-room-messages endpoint rather than in
        // the list.
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-room-messages").any { it.body.contains("Again") } }
    }

    /**
     * Opens the room as the default fan and returns once the first messages are listed; most tests
     * start here.
     */
    private fun loaded(): PrivateMessageActivity {
        val activity = open()
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
        return activity
    }

    /**
     * The listed message with this id; first throws if there is none.
     */
    private fun item(activity: PrivateMessageActivity, id: String) = activity.messageAdapter!!.currentList.first { it.id == id }

    /**
     * Waits until a fragment with this tag is added to the screen's own fragment manager.
     */
    private fun shown(activity: androidx.fragment.app.FragmentActivity, tag: String) =
        BackendRule.await { activity.supportFragmentManager.findFragmentByTag(tag) != null }

    @Test
    fun sendsEmoticon() {
        val activity = loaded()
        // The emoticon panel is opened only after the sticker list has loaded.
        BackendRule.await { activity.stickerList != null }
        activity.findViewById<android.view.View>(R.id.buttonEmoticon).performClick()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.emoticonList)
        // A RecyclerView creates no view holders until it is measured and laid out, so the first
        // position gets a holder to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 800)
        // Picks the first sticker; sticker-1-1 is the id the wait below expects it to send.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.buttonChatSend).performClick()
        BackendRule.await { activity.messageAdapter!!.currentList.any { it.emoticonPath?.id == "sticker-1-1" && it.user?.id == "user-1" } }
    }

    /** Long-press a message, Hide in its more sheet, OK in the confirmation. */
    private fun hide(activity: PrivateMessageActivity, id: String) {
        // A long press on the row's text opens the pm_more sheet. The sheet's callback is then
        // invoked directly with 1 instead of a tap, and OK on hidden_dialog confirms.
        row(activity, id).findViewById<android.view.View>(R.id.textMessage).performLongClick()
        shown(activity, "pm_more")
        (activity.supportFragmentManager.findFragmentByTag("pm_more") as PrivateMessageMoreSheet).callback!!.invoke(1, null)
        shown(activity, "hidden_dialog")
        (activity.supportFragmentManager.findFragmentByTag("hidden_dialog") as DialogFragment).requireView().findViewById<android.view.View>(R.id.buttonOk).performClick()
    }

    @Test
    fun hidesMessageFromMoreSheet() {
        // The circle's creator hides message 101 from the backend's data.
        val activity = open("star-1", "STAR")
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
        hide(activity, "101")
        // Only the request to message 101's hidden endpoint is checked, not the list.
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-rooms/messages/101/hidden").isNotEmpty() }
    }

    /** A fan's hide names the room's message (originMessageId), which the room then drops. */
    @Test
    fun fanHidesOwnMessage() {
        // Seeded before the room opens, so the first load brings message 105 as the fan's own.
        message("""{"id":"105","circleId":"circle-1","type":"PRIVATE_MESSAGE_TEXT","customType":"TEXT","hidden":false,"threadCount":0,
            "user":{"id":"user-1","nickname":"Mina","type":"FAN","status":"ACTIVE"},"message":"My note","writtenAt":"2024-06-02T09:00:00Z"}""")
        val activity = loaded()
        hide(activity, "105")
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-rooms/messages/105/hidden").isNotEmpty() }
        // After the hide, the row for 105 leaves the list.
        BackendRule.await { activity.messageAdapter!!.currentList.none { it.id == "105" } }
    }

    @Test
    fun opensThread() {
        val activity = loaded()
        // Calls the adapter's long-click handler directly, with the window's decor view as the
        // anchor; for message 101 it starts the thread screen.
        activity.messageAdapter!!.eventListener.onItemLongClick(activity.window.decorView, item(activity, "101"))
        val intent = shadowOf(activity).nextStartedActivity
        val thread = Robolectric.buildActivity(PrivateMessageThreadActivity::class.java, intent).setup().get()
        // 104 is a reply to 101 in the backend's data; its arrival means the thread loaded.
        BackendRule.await { thread.messageAdapter?.currentList?.any { it.id == "104" } == true }
    }

    /** A reply that arrives while the thread sits at its newest reply is scrolled into view. */
    @Test
    fun threadShowsANewReplyAtTheBottom() {
        // Adds a reply to 101 written at minute id % 60: ids 120 to 139 take minutes 0 to 19 and
        // 140 takes 20, so each higher id is the newer reply.
        fun reply(id: Int) = message("""{"id":"$id","circleId":"circle-1","parentMessageId":"101","type":"PRIVATE_MESSAGE_TEXT","customType":"TEXT","hidden":false,
            "threadCount":0,"user":{"id":"user-1","nickname":"Mina","type":"FAN","status":"ACTIVE"},"message":"Reply $id","writtenAt":"2024-06-01T10:${id % 60}:00Z"}""")
        (120..139).forEach { reply(it) }
        val activity = loaded()
        activity.messageAdapter!!.eventListener.onItemLongClick(activity.window.decorView, item(activity, "101"))
        // visible() attaches the window, so the thread's list lays out and scrolls.
        val thread = Robolectric.buildActivity(PrivateMessageThreadActivity::class.java, shadowOf(activity).nextStartedActivity).setup().visible().get()
        BackendRule.await { thread.messageAdapter?.currentList?.any { it.id == "139" } == true }
        // One second lets the first scroll to the newest reply finish before the new reply
        // arrives.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        reply(140)
        // refresh fetches again and brings in reply 140, which the backend has just been given.
        thread.refresh()
        BackendRule.await { thread.messageAdapter?.currentList?.any { it.id == "140" } == true }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // The new reply counts as in view when the layout manager's first visible position is 0.
        org.junit.Assert.assertEquals(0, thread.linearLayoutManager.findFirstVisibleItemPosition())
    }

    /** A tap on a pop's bubble opens the pop's history; its video plays the replacement's manifest over the list, and the player's close button takes it away. */
    @Test
    fun opensHistory() {
        // A pop item message from the star that names room-1; its bubble's layoutPop opens the
        // history.
        message("""{"id":"107","circleId":"circle-1","roomId":"room-1","type":"PRIVATE_MESSAGE_POP_ITEM","customType":"TEXT","hidden":false,"threadCount":0,
            "user":{"id":"star-1","nickname":"Aurora","type":"STAR","status":"ACTIVE"},"message":"Pop ended","writtenAt":"2024-06-02T09:00:00Z"}""")
        // The second offlineRoomCircleItems entry is changed in place before the room loads.
        backend.server.data().getAsJsonArray("offlineRoomCircleItems")[1].asJsonObject.addProperty("replayStatus", "PLAYABLE") // the pop's video
        val activity = loaded()
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)) // clicks within 500 ms of boot are dropped
        row(activity, "107").findViewById<android.view.View>(R.id.layoutPop).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The history screen is built from the intent the room started.
        val history = Robolectric.buildActivity(PrivateHistoryActivity::class.java, intent).setup().get()
        // The history asks for message 107's circle items.
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-rooms/participants/messages/107/circle-items").isNotEmpty() }
        val list = history.supportFragmentManager.findFragmentById(R.id.fragment) as app.circle.pm.CircleHistoryFragment
        BackendRule.await { list.circleStarChatAdapter.currentList.any { it.video != null } }
        // One second lets the list settle before its positions are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val position = list.circleStarChatAdapter.currentList.indexOfFirst { it.video != null }
        // Scrolling to the video row and laying the list out at 1080 by 2400 gives that position a
        // view holder.
        list.binding.recyclerView.scrollToPosition(position); list.binding.recyclerView.measure(0, 0); list.binding.recyclerView.layout(0, 0, 1080, 2400)
        (list.binding.recyclerView.findViewHolderForAdapterPosition(position) as app.circle2.CircleChatViewHolder).binding.cvVodMain.performClick()
        // The VOD player fragment has been added to the history screen.
        BackendRule.await { history.supportFragmentManager.fragments.any { it is app.circle2.CircleVodPlayerFragment } }
        BackendRule.await { backend.server.received("/vod/vod-1/manifest.mpd").isNotEmpty() } // the item route's dashPath, as for live VODs
        // Runs the add now, so the player's btnClose is in the view tree for findViewById.
        history.supportFragmentManager.executePendingTransactions()
        history.findViewById<android.view.View>(R.id.btnClose).performClick()
        // Close removes the player fragment.
        BackendRule.await { history.supportFragmentManager.fragments.none { it is app.circle2.CircleVodPlayerFragment } }
    }

    @Test
    fun opensMenuAndStickerStore() {
        val activity = loaded()
        // Tapping the room's top info opens the stack_bottom_sheet menu.
        activity.findViewById<android.view.View>(R.id.layoutTopInfo).performClick()
        shown(activity, "stack_bottom_sheet")
        // As in sendsEmoticon, the sticker list must be loaded before the plus tab opens the
        // store.
        BackendRule.await { activity.stickerList != null }
        activity.findViewById<android.view.View>(R.id.iconEmoticonTabPlus).performClick()
        // The store opens in the same bs_webview sheet that the chat room uses.
        shown(activity, "bs_webview")
    }

    /**
     * Grants on the application's shadow, so permission checks by any screen in the process pass.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    @Test
    fun joinsStarsPopLiveFromBanner() {
        val data = backend.server.data()
        // The first offline room reports an ongoing live in room-1, and the room fills its
        // layoutPoping banner from it.
        data.getAsJsonArray("offlineRooms")[0].asJsonObject.apply { addProperty("liveStatus", "ONGOING"); addProperty("liveRoomId", "room-1") }
        // room-1 itself is in LIVE mode, for the room the banner leads to.
        data.getAsJsonArray("circleRooms")[0].asJsonObject.addProperty("mode", "LIVE")
        grant("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_CONNECT")
        val crashes = mutableListOf<Throwable>() // the banner's fill must not throw on the main thread
        // Exceptions thrown on the main thread while the room loads are collected instead of
        // ending the run; the old handler is put back once the banner shows.
        val main = Thread.currentThread(); val handler = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        val activity = loaded()
        // The banner turning visible means its fill has run.
        BackendRule.await { activity.findViewById<android.view.View>(R.id.layoutPoping).visibility == android.view.View.VISIBLE }
        main.uncaughtExceptionHandler = handler
        activity.findViewById<android.view.View>(R.id.buttonPopCall).performClick()
        // peek leaves the intent in place, so the next line can take it with nextStartedActivity.
        BackendRule.await { shadowOf(activity).peekNextStartedActivity()?.component?.className == CircleActivity::class.java.name }
        // The circle screen is told that it comes from a private message.
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("isPrivateMessage", false))
        // The collected throwables become the failure message.
        assertTrue(crashes.toString(), crashes.isEmpty())
    }

    @Test
    fun starGoesLiveFromPlusMenu() {
        // Only the star's plus menu is checked for the pop button here.
        val activity = open("star-1", "STAR")
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
        val pop = plusMenu(activity).exactBinding.btnPop
        assertTrue(pop.visibility == android.view.View.VISIBLE)
        pop.performClick()
        // The pop button starts room creation, marked as coming from a private message.
        val intent = shadowOf(activity).nextStartedActivity
        assertTrue(intent.component!!.className == com.elrivan.bstage.browser.ui.circle.CircleCreateActivity::class.java.name)
        assertTrue(intent.getBooleanExtra("isPrivateMessage", false))
    }

    /** The gallery's side of the picker: one PNG under content://media.test/images/1. */
    class PickedMedia : android.content.ContentProvider() {
        /**
         * Returning true tells the system that the provider started.
         */
        override fun onCreate() = true
        override fun getType(uri: android.net.Uri) = "image/png"
        /**
         * One row, with DISPLAY_NAME photo.png and SIZE equal to the file's length, whatever URI
         * is asked.
         */
        override fun query(uri: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE))
                .apply { addRow(arrayOf<Any>("photo.png", file().length())) }
        /**
         * Every URI opens the same file read-only, whatever mode is asked.
         */
        override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
            android.os.ParcelFileDescriptor.open(file(), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Writes a 40 by 30 PNG into the cache on first use, so query and openFile describe the
         * same bytes.
         */
        private fun file() = java.io.File(context!!.cacheDir, "picked.png").apply {
            if (!exists()) outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        /**
         * Writes are not supported: insert gives no URI, and delete and update change no rows.
         */
        override fun insert(uri: android.net.Uri, v: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Opens the plus menu and returns its ChatPlusMenuFragment once its view exists.
     */
    private fun plusMenu(activity: PrivateMessageActivity): app.circle.sheet.ChatPlusMenuFragment {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)) // clicks within 500 ms of boot are dropped
        activity.findViewById<android.view.View>(R.id.buttonPlus).performClick()
        var menu: app.circle.sheet.ChatPlusMenuFragment? = null
        BackendRule.await {
            // The menu is a child fragment one level down, so each top fragment's children are
            // searched; a fragment without a view is not ready yet.
            menu = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<app.circle.sheet.ChatPlusMenuFragment>().firstOrNull { it.view != null }
            menu != null
        }
        // The await returns only once menu is set.
        return menu!!
    }

    /** The gallery's side of the picker for videos: one MP4 under content://media.video/videos/1. */
    class PickedVideo : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: android.net.Uri) = "video/mp4"
        /**
         * Same as PickedMedia's query, but naming clip.mp4, the fileName the video upload test
         * expects.
         */
        override fun query(uri: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE))
                .apply { addRow(arrayOf<Any>("clip.mp4", file().length())) }
        override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
            android.os.ParcelFileDescriptor.open(file(), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * 2048 bytes counting up and wrapping after 255 through toByte; their length is the SIZE
         * the query reports.
         */
        private fun file() = java.io.File(context!!.cacheDir, "clip.mp4").apply { if (!exists()) writeBytes(ByteArray(2048) { it.toByte() }) }
        override fun insert(uri: android.net.Uri, v: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** The star picks the given media from the plus menu's album; the confirm sheet shows. */
    private fun pickMedia(uri: String = "content://media.test/images/1"): PrivateMessageActivity {
        // Both providers are registered under their authorities, media.test and media.video, so
        // either URI a test passes resolves.
        Robolectric.setupContentProvider(PickedMedia::class.java, "media.test")
        Robolectric.setupContentProvider(PickedVideo::class.java, "media.video")
        // Media read permissions, including the user-selected one, are granted before the album
        // opens.
        grant("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        val activity = open("star-1", "STAR")
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
        // The album button leads to the system picker.
        plusMenu(activity).exactBinding.btnAlbum.performClick()
        // Runs the posted click work, so the picker's start is recorded.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // The picker is the activity the room started for a result; its intent is needed to route
        // the answer back.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Answers the picker with OK and the chosen URI as its data.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.parse(uri)))
        // The image and video confirm sheets share the confirm_image tag; each test casts to the
        // class it expects.
        shown(activity, "confirm_image")
        return activity
    }

    @Test
    fun starSendsPhotoFromAlbum() {
        val activity = pickMedia()
        (activity.supportFragmentManager.findFragmentByTag("confirm_image") as DialogFragment).requireView().findViewById<android.view.View>(R.id.buttonOk).performClick()
        // The app checks the upload 10 s after sending it.
        val sent = { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-room-messages").any { it.body.contains("IMAGE") } }
        // A first timeout here is swallowed, so the send has two of BackendRule.await's limits to
        // arrive in; the second wait fails the test if it has not.
        runCatching { BackendRule.await(sent) }
        BackendRule.await(sent)
    }

    /** A tap beside the photo closes the image confirm sheet and hands nothing on. */
    @Test
    fun tapBesideThePickedPhotoClosesWithoutUpload() {
        val activity = pickMedia()
        (activity.supportFragmentManager.findFragmentByTag("confirm_image") as app.bottomsheet.ConfirmImageSheet).requireView().performClick()
        BackendRule.await { activity.supportFragmentManager.findFragmentByTag("confirm_image") == null }
        // Two seconds of main-looper time let any delayed upload start before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        // Neither the image upload nor an upload slot was requested.
        assertTrue(backend.server.received("/svc/space/api/v1/images").isEmpty() && backend.server.received("/svc/space/api/v1/presigned-url").isEmpty())
    }

    /** A video picked in the album opens the video confirm sheet; OK asks for an upload slot for it. */
    @Test
    fun okOnPickedVideoAsksForItsUpload() {
        val activity = pickMedia("content://media.video/videos/1")
        (activity.supportFragmentManager.findFragmentByTag("confirm_image") as app.bottomsheet.CircleConfirmVideoSheet).requireView().findViewById<android.view.View>(R.id.buttonOk).performClick()
        BackendRule.await {
            // The upload slot is asked for with the picked file's type and the name the provider
            // reports.
            backend.server.received("/svc/space/api/v1/presigned-url").any { it.query["imageType"] == "OFFLINE_ROOM_VIDEO" && it.query["contentType"] == "video/mp4" && it.query["fileName"] == "clip.mp4" }
        }
    }

    /** The star's voice sheet with a recorded 1 s clip (the microphone is a host limit: a 16-bit mono PCM WAV). */
    private fun voiceSheet(activity: PrivateMessageActivity): app.bottomsheet.AudioRecordSheet {
        // Waits for the first messages so the plus menu can open.
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
        plusMenu(activity).exactBinding.btnAudio.performClick()
        // The voice recorder sheet is added under the tag sheet.
        shown(activity, "sheet")
        val sheet = activity.supportFragmentManager.findFragmentByTag("sheet") as app.bottomsheet.AudioRecordSheet
        // One second of 16-bit mono at 44100 Hz: 44100 samples times 2 bytes is 88200 bytes of
        // data.
        val pcm = 44100 * 2
        val wav = java.io.File(activity.cacheDir, "record.wav").apply {
            // A 44-byte little-endian WAV header: a RIFF size of 36 plus the data, then a 16-byte
            // fmt chunk with format 1 (PCM), 1 channel, 44100 Hz, a byte rate of 88200 (44100 x 1
            // x 2), block align 2 and 16 bits, then the data chunk; the zeroed buffer tail is
            // silence.
            writeBytes(java.nio.ByteBuffer.allocate(44 + pcm).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm)
                .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(44100).putInt(88200).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(pcm).array())
        }
        // Setting the path directly gives the sheet a finished recording without a microphone.
        sheet.audioPath = wav.path
        return sheet
    }

    /** The trash discards the clip (its file goes) and tells the room, which logs the delete. */
    @Test
    fun starDiscardsVoiceFromRecorderSheet() {
        val activity = open("star-1", "STAR")
        val sheet = voiceSheet(activity)
        // The file is taken before the trash click, which clears audioPath.
        val clip = java.io.File(sheet.audioPath!!)
        sheet.requireView().findViewById<android.view.View>(R.id.frameTrash).performClick()
        org.junit.Assert.assertFalse(clip.exists())
        org.junit.Assert.assertNull(sheet.audioPath)
        // The delete reaches the service logger as recVoiceDltBtn.
        BackendRule.await { backend.server.received("/svc/service-logger/api/v1/logs/activity/user").any { it.body.contains("recVoiceDltBtn") } }
    }

    @Test
    fun starSendsVoiceFromRecorderSheet() {
        val activity = open("star-1", "STAR")
        val sheet = voiceSheet(activity)
        // OK on the recorder sheet sends the clip.
        sheet.requireView().findViewById<android.view.View>(R.id.buttonOk).performClick()
        val sent = { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-room-messages").any { it.body.contains("AUDIO") } }
        // As with the photo, a first timeout is swallowed, so the delayed send gets a second
        // limit.
        runCatching { BackendRule.await(sent) }
        BackendRule.await(sent)
    }

    /** The star's recorder sheet with its clip loaded and playing: the sheet and the player it plays on. */
    private fun playRecordedVoice(): Pair<app.bottomsheet.AudioRecordSheet, app.audio.AudioPlayer> {
        val sheet = voiceSheet(open("star-1", "STAR"))
        // Loads the clip onto the sheet's player without starting it; the player is read after
        // that.
        sheet.startPlayback(false)
        val player = sheet.player!!
        // The play button is what starts playback; the wait confirms that it reached the captured
        // player.
        sheet.requireView().findViewById<android.view.View>(R.id.buttonPlay).performClick()
        BackendRule.await { player.isPlaying() }
        return sheet to player
    }

    /** Play on the recorded clip plays it on the sheet's own player: the one its play and pause buttons and waveform drive. */
    @Test
    fun starPlaysTheRecordedVoiceOnTheSheetsPlayer() {
        val (sheet, player) = playRecordedVoice()
        // The same instance, so play did not build a second player.
        org.junit.Assert.assertSame(player, sheet.player)
    }

    /** A player released while it plays (the sheet loading its clip again) no longer reports a position. */
    @Test
    fun releasedVoicePlayerStopsReportingItsPosition() {
        val (_, player) = playRecordedVoice()
        // Set after playback began, so only reports made after the release would count.
        var reports = 0
        player.onPositionChanged = { _, _ -> reports++ }
        player.release()
        // 200 ms of main-looper time, in which any further position reports would run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(0, reports)
    }

    /** Record type video, hold the record button: the recorder opens; its clip (the camera is a host limit) goes through the confirm sheet to an upload slot. */
    @Test
    fun starRecordsAndSendsVideo() {
        // Camera and microphone are granted before the room opens.
        grant("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
        val activity = open("star-1", "STAR")
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)) // clicks within 500 ms of boot are dropped
        val record = activity.findViewById<android.view.View>(R.id.btnRecord)
        record.performClick() // voice -> video
        // A long press on the record button, now in video mode, opens the recorder.
        record.performLongClick()
        var recorder: app.circle.pm.PrivateVideoRecordFragment? = null
        // The recorder may sit at any fragment depth; the wait ends once its view exists.
        BackendRule.await { recorder = all(activity.supportFragmentManager).filterIsInstance<app.circle.pm.PrivateVideoRecordFragment>().firstOrNull { it.view != null }; recorder != null }
        // The camera reports recording (its encoders are the phone's): the timer starts and the preview's black cover comes off.
        // A tick later its time has moved on from 0:00, and nothing was thrown on the timer's thread.
        val thrown = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val uncaught = Thread.getDefaultUncaughtExceptionHandler()
        // The default handler catches throws on any thread, including the timer's, while the
        // recorder runs.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            // Reports the camera's status straight to the recorder's status listener.
            app.circle.pm.CameraRecordStatusListener(recorder!!).onStatusChange(3)
            // The recorder's binding is a VideoPlayerBinding; the cover gone and a timer set mean
            // recording has started.
            BackendRule.await { (recorder!!.binding as app.binding.VideoPlayerBinding).loadingFrame.visibility == android.view.View.GONE && recorder!!.timer != null }
            val time = (recorder!!.binding as app.binding.VideoPlayerBinding).durationText
            // Waits for the timer to write a time other than 0:00.
            BackendRule.await { time.text.isNotEmpty() && time.text.toString() != "0:00" }
        } finally { Thread.setDefaultUncaughtExceptionHandler(uncaught) }
        // Comparing with an empty list prints whatever was thrown.
        assertEquals(listOf<Throwable>(), thrown)
        // 4096 bytes in the recorder's output file give finishRecording a non-empty clip.
        java.io.File(recorder!!.audioFilePath).writeBytes(ByteArray(4096) { it.toByte() })
        // Moves the start 3 s back, so finishing sees a 3 s clip.
        recorder!!.recordStartTime = System.currentTimeMillis() - 3000
        recorder!!.finishRecording()
        shown(activity, "confirm_image")
        (activity.supportFragmentManager.findFragmentByTag("confirm_image") as DialogFragment).requireView().findViewById<android.view.View>(R.id.buttonOk).performClick()
        // The upload slot names the recorder's own file.
        BackendRule.await { backend.server.received("/svc/space/api/v1/presigned-url").any { it.query["imageType"] == "OFFLINE_ROOM_VIDEO" && it.query["fileName"] == java.io.File(recorder!!.audioFilePath).name } }
    }

    /**
     * Every fragment, each followed by its children at any depth.
     */
    private fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Waits for the first fragment of type T, at any depth, whose view exists; the caller's
     * expected type chooses T.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> sheet(activity: PrivateMessageActivity): T {
        var found: T? = null
        BackendRule.await { found = all(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view != null }; found != null }
        return found!!
    }

    @Test
    fun changesNicknameFromMenu() {
        val activity = loaded()
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)) // clicks within 500 ms of boot are dropped
        activity.findViewById<android.view.View>(R.id.layoutTopInfo).performClick()
        // The top menu's binding is a ListSectionBinding; its footer leads to the nickname sheet
        // and must be shown.
        val footer = (sheet<app.circle.sheet.PmTopMenuBottomSheet>(activity).binding as app.binding.ListSectionBinding).llFooter
        assertTrue(footer.visibility == android.view.View.VISIBLE)
        footer.performClick()
        val nick = sheet<app.circle.sheet.NicknameSettingSheet>(activity)
        // The switch's checked state goes into the request as true.
        nick.binding.switchUserCount.isChecked = true
        nick.binding.input.setText("Mina Star")
        nick.binding.buttonOk.performClick()
        // The request carries both the new nickname and the switch's true.
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-rooms/nickname").any { it.body.contains("Mina Star") && it.body.contains("true") } }
    }

    @Test
    fun sendButtonShowsOnlyWithInput() {
        val activity = loaded()
        val send = activity.findViewById<android.view.View>(R.id.rlChatSend)
        val input = activity.findViewById<EditText>(R.id.etChat)
        // Empty input hides the send area.
        assertTrue(send.visibility == android.view.View.GONE)
        input.setText("Hi")
        // Idles the main looper so work posted by the text change runs before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(send.visibility == android.view.View.VISIBLE)
        input.setText("")
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(send.visibility == android.view.View.GONE)
    }
    /**
     * True if a visible TextView shows exactly this text and every view on the way down to it is
     * visible. A matching TextView under a GONE group gives false.
     */
    private fun shows(view: android.view.View, text: String): Boolean = when {
        view.visibility != android.view.View.VISIBLE -> false
        view is android.widget.TextView -> view.text.toString() == text
        view is android.view.ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * The row's item view for message id. A missing id gives index -1 and no holder, and then the
     * !! throws.
     */
    private fun row(activity: PrivateMessageActivity, id: String) =
        rows(activity).findViewHolderForAdapterPosition(activity.messageAdapter!!.currentList.indexOfFirst { it.id == id })!!.itemView

    /**
     * Measures and lays out the list at exactly 1080 by 4000 on every call, tall enough for the
     * loaded rows to get holders.
     */
    private fun rows(activity: PrivateMessageActivity) = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
        .apply { measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 4000) }

    /**
     * The ko qualifier runs the room under a Korean locale; restoreLanguage resets the translate
     * manager's language afterwards.
     */
    @Test
    @Config(qualifiers = "ko")
    fun translatesMessagesFromTranslateDialog() {
        val activity = loaded()
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        // buttonOther opens the circle_translate dialog.
        activity.findViewById<android.view.View>(R.id.buttonOther).performClick()
        shown(activity, "circle_translate")
        (activity.supportFragmentManager.findFragmentByTag("circle_translate") as app.bottomsheet.CircleTranslateDialog).binding.switchUserCount.performClick()
        // Each check first idles 300 ms so the translation's posted work runs; the wait ends when
        // a visible row shows the expected Korean text.
        BackendRule.await { org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS); shows(rows(activity), "좋은 아침이에요, 여러분!") }
    }

    @Test
    fun copiesMessageFromMoreSheet() {
        val activity = loaded()
        row(activity, "101").findViewById<android.view.View>(R.id.textMessage).performLongClick()
        shown(activity, "pm_more")
        ((activity.supportFragmentManager.findFragmentByTag("pm_more") as PrivateMessageMoreSheet).binding as app.binding.ChatMuteSheetBinding).firstPanel.performClick()
        // The copy writes the primary clip; the !! fails the test if nothing was copied.
        val clip = (activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!
        // Message 101's text, from the backend's data.
        org.junit.Assert.assertEquals("Good morning, everyone!", clip.getItemAt(0).text.toString())
    }

    @Test
    fun changesBackgroundColourFromMenu() {
        val activity = loaded()
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        // The top menu, then its header leads to the background type sheet, and that sheet's left
        // choice to the colour list.
        activity.findViewById<android.view.View>(R.id.layoutTopInfo).performClick()
        (sheet<app.circle.sheet.PmTopMenuBottomSheet>(activity).binding as app.binding.ListSectionBinding).llHeader.performClick()
        sheet<app.circle.sheet.BgTypeSheet>(activity).binding.leftLayout.performClick()
        val colours = sheet<app.circle.sheet.SheetPmSelectBgFragment>(activity).binding.listPrimary
        // Laid out so the first colour has a holder.
        colours.measure(0, 0); colours.layout(0, 0, 1080, 800)
        // Picks the first colour.
        colours.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.layoutContent).performClick()
        val confirm = sheet<app.circle.sheet.PmSelectBgFragment>(activity)
        // The preview shows the colour's bubble; the inverted text chosen with the switch goes with the theme to the room's header.
        BackendRule.await { (confirm.binding.badgeView.background as? android.graphics.drawable.ColorDrawable)?.color == android.graphics.Color.parseColor("#7984B1") }
        // The switch is measured and laid out to its own size so it has bounds to take the click.
        confirm.binding.switchInversion.apply { measure(0, 0); layout(0, 0, measuredWidth, measuredHeight); performClick() }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // the switch's slide ends
        // OK sends the theme and applies it.
        confirm.binding.buttonOk.performClick()
        // The theme request names COLOR.
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-rooms/theme").any { it.body.contains("COLOR") } }
        // With the inversion on, the title takes dark_mode_text_primary_a.
        BackendRule.await { activity.binding.textTitle.currentTextColor == activity.getColor(R.color.dark_mode_text_primary_a) }
        assertEquals("the room takes the colour's background", android.graphics.Color.parseColor("#C9D0EA"), (activity.binding.root.background as android.graphics.drawable.ColorDrawable).color)
    }
    /**
     * Appends a message to the backend's offlineRoomMessages; seeded before loaded() or a refresh,
     * it is part of the next fetch.
     */
    private fun message(json: String) = backend.server.data().getAsJsonArray("offlineRoomMessages").add(Gson().fromJson(json, com.google.gson.JsonObject::class.java))

    /** A tapped video opens in the media pager, whose page gets the video's download address in the room's circle and saves the file to play. */
    @Test
    fun tappedVideoIsDownloadedForItsPage() {
        // A finished star video whose path is the backend's img/splash.png, which the page
        // downloads.
        message("""{"id":"109","circleId":"circle-1","type":"PRIVATE_MESSAGE_VIDEO","customType":"PRIVATE_MESSAGE_VIDEO","hidden":false,"threadCount":0,
            "user":{"id":"star-1","nickname":"Aurora","type":"STAR","status":"ACTIVE"},"video":{"id":"109","status":"COMPLETE","duration":2000,
            "path":"${backend.url("img/splash.png")}"},"writtenAt":"2024-06-02T09:00:00Z"}""")
        val activity = loaded()
        BackendRule.await { activity.messageAdapter!!.currentList.any { it.id == "109" } }
        // Tapping imgEmoticon on the video row opens the media pager.
        row(activity, "109").findViewById<android.view.View>(R.id.imgEmoticon).performClick()
        // The file is named after the video id, 109, under the cache's media-cache folder.
        BackendRule.await { java.io.File(activity.cacheDir, "media-cache/video_109.mp4").exists() }
    }

    /** Aurora's image message at [path], tapped: the room, the media viewer's bars and the image's page. */
    private fun openImageViewer(path: String): Triple<PrivateMessageActivity, app.binding.MainPagerBinding, circle.chat.ImagePreviewHolder> {
        // Message 107, as an image from the star at the given path.
        message("""{"id":"107","circleId":"circle-1","type":"PRIVATE_MESSAGE_IMAGE","customType":"IMAGE","hidden":false,"threadCount":0,
            "user":{"id":"star-1","nickname":"Aurora","type":"STAR","status":"ACTIVE"},"image":{"path":"$path"},"writtenAt":"2024-06-02T09:00:00Z"}""")
        val activity = loaded()
        // Moves the clock a second past boot before the tap.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        row(activity, "107").findViewById<android.view.View>(R.id.imgEmoticon).performClick()
        val bar = sheet<app.circle2.CircleMediaPagerFragment>(activity).binding as app.binding.MainPagerBinding
        // The pager is measured and laid out at 1080 by 1920 so it creates its pages.
        val pager = bar.pager.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Idles so the pager binds its current page.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // The ViewPager2's first child is its RecyclerView; the holder at currentItem is the
        // tapped image's page.
        val page = (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(pager.currentItem) as circle.chat.ImagePreviewHolder
        return Triple(activity, bar, page)
    }

    /** A tapped image opens the media viewer at its page: the page shows the image, the top bar's save downloads it and its back closes the viewer. */
    @Test
    fun tappedImageOpensViewerThatSavesAndCloses() {
        val path = backend.url("img/splash.png")
        val (activity, bar, page) = openImageViewer(path)
        // The page shows the message's own path.
        assertEquals(path, page.item!!.url)
        // The viewer's title is the sender's nickname.
        assertEquals("Aurora", bar.titleText.text.toString())
        // bottomContainer is the save.
        bar.bottomContainer.performClick()
        val manager = activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
        // The first DownloadManager row's URI is the image path.
        BackendRule.await { manager.query(android.app.DownloadManager.Query()).use { it.moveToFirst() && it.getString(it.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_URI)) == path } }
        // topContainer is the back.
        bar.topContainer.performClick()
        // pm_media is the viewer's tag.
        BackendRule.await { activity.supportFragmentManager.findFragmentByTag("pm_media") == null }
    }

    /** The viewer's save shows its progress overlay until the download is done, then the saved message on the page. */
    @Test
    fun viewerSaveReportsTheFinishedDownloadOnItsPage() {
        val (activity, bar, page) = openImageViewer(backend.url("img/splash.png"))
        val binding = page.binding as app.binding.ImageViewerBaseBinding
        bar.bottomContainer.performClick()
        val manager = activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
        // Stays -1 until the query returns a row.
        var id = -1L
        BackendRule.await { manager.query(android.app.DownloadManager.Query()).use { if (it.moveToFirst()) id = it.getLong(it.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_ID)) }; id != -1L }
        // The progress overlay is up while the download is pending.
        assertEquals(android.view.View.VISIBLE, binding.flDown.visibility)
        // the download service saves the file, then reports it done
        java.io.File(shadowOf(shadowOf(manager).getRequest(id)).destination.path!!).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        // Broadcasts the completion for this id, as the system download service would.
        activity.sendBroadcast(Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // The overlay is gone and p00220 shows in the page's snack area.
        BackendRule.await { binding.flDown.visibility == android.view.View.GONE && shows(binding.flSnack, activity.getString(R.string.p00220)) }
    }

    /** A circle whose answer names no creatorId takes its creator's id. */
    @Test
    fun circleWithoutCreatorIdTakesItsCreatorsId() {
        val item = Gson().fromJson("""{"id":"circle-1","title":"Aurora Pop","creatorType":"STAR","mode":"CHAT","status":"ACTIVE",
            "creator":{"id":"star-1","nickname":"Aurora"},"lives":[],"isSubscribe":true,"isLive":false}""", LiveCirclesRoomDataItem::class.java)
        // With no creatorId in the JSON, the item still reports creator.id, star-1.
        assertEquals("star-1", item.creatorId)
    }

    @Test
    fun pollingMergesNewMessagesWithoutDuplicates() {
        val activity = loaded()
        // A first refresh gives the room its lastMessageId; -1 means none yet.
        activity.refresh()
        BackendRule.await { activity.lastMessageId != -1L }
        message("""{"id":"105","circleId":"circle-1","type":"PRIVATE_MESSAGE_TEXT","customType":"TEXT","hidden":false,"threadCount":0,
            "user":{"id":"star-1","nickname":"Aurora","type":"STAR","status":"ACTIVE"},"message":"New song today","languageCode":"en","writtenAt":"2024-06-02T09:00:00Z"}""")
        // The poll sees one more message and fetches the newer page; a send's own refetch brings the same page.
        activity.refresh()
        // Fetches the same newer page again at once, so the two answers overlap.
        activity.fetchMessagesAsc(null)
        // loadingMessages false means the fetches have finished.
        BackendRule.await { activity.messageAdapter!!.currentList.any { it.id == "105" } && !activity.loadingMessages }
        // One more second lets any late merge land.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val ids = activity.messageAdapter!!.currentList.map { it.id }
        // distinct keeps first occurrences in order, so equality means no id repeats.
        org.junit.Assert.assertEquals(ids.distinct(), ids)
    }

    /**
     * Sets the first offline room's subscriptionStartedAt to now minus days, formatted as UTC with
     * milliseconds; 0 is today and 29 is 29 days back.
     */
    private fun subscribedDaysAgo(days: Long) = backend.server.data().getAsJsonArray("offlineRooms")[0].asJsonObject.addProperty("subscriptionStartedAt",
        java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now().minus(java.time.Duration.ofDays(days))))

    /**
     * The D-day sheet, or null while dialog_dday is not added.
     */
    private fun ddayCard(activity: PrivateMessageActivity) = activity.supportFragmentManager.findFragmentByTag("dialog_dday") as app.circle.sheet.DdaySheet?

    @Test
    fun dDayCardShowsOnTheFirstDayUntilClosed() {
        subscribedDaysAgo(0)
        val activity = loaded()
        // Each check idles 300 ms, since the card shows only after the room loads.
        BackendRule.await { org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS); ddayCard(activity) != null }
        // A subscription started today counts as day 1 in the p00387 text.
        org.junit.Assert.assertEquals(String.format(activity.getString(R.string.p00387), "1"), activity.findViewById<android.widget.TextView>(R.id.textDday).text.toString())
        ddayCard(activity)!!.binding.btnClose.performClick()
        // A second room, opened in the same test after the close.
        val again = loaded()
        // Waits for the room's theme, then idles a second before the card is checked.
        BackendRule.await { again.roomThemeData != null }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // The close holds for the room opened after it.
        org.junit.Assert.assertNull(ddayCard(again))
    }

    @Test
    fun subscriptionDayThirtyReachesTheSecondTier() {
        // 29 days back counts as day 30, by the same rule that makes today day 1.
        subscribedDaysAgo(29)
        val activity = loaded()
        BackendRule.await { org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS); ddayCard(activity) != null }
        val input = activity.findViewById<EditText>(R.id.etChat)
        input.setText("a".repeat(150))
        // 150 characters typed and 100 kept: the test expects input capped at 100 at this tier.
        org.junit.Assert.assertEquals(100, input.text.length)
    }

    /** The star's media locker, opened from the room's top menu. */
    private fun locker(): app.circle.pm.PrivateLockerFragment {
        val activity = open("star-1", "STAR")
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        // The top info opens the menu, and its llTags entry opens the locker.
        activity.findViewById<android.view.View>(R.id.layoutTopInfo).performClick()
        (sheet<app.circle.sheet.PmTopMenuBottomSheet>(activity).binding as app.binding.ListSectionBinding).llTags.performClick()
        // The return type picks PrivateLockerFragment for sheet.
        return sheet(activity)
    }

    @Test
    fun lockerListsOnlyFinishedMedia() {
        // An audio message still PROCESSING, which the locker must leave out.
        message("""{"id":"106","circleId":"circle-1","type":"PRIVATE_MESSAGE_AUDIO","customType":"PRIVATE_MESSAGE_AUDIO","hidden":false,"threadCount":0,
            "user":{"id":"star-1","nickname":"Aurora","type":"STAR","status":"ACTIVE"},"audio":{"id":"106","status":"PROCESSING","duration":2000,"path":"https://aurora.stage.example/media/106.wav"},"writtenAt":"2024-06-02T09:00:00Z"}""")
        // Each locker item wraps a chat message, and the ids of those messages are compared.
        val ids = locker().items.map { (it as app.chat.ChatMessageWrapper).message!!.id }
        // 103 comes finished from the backend's data.
        assertTrue(ids.toString(), "103" in ids && "106" !in ids)
    }

    /** A finished medium tapped in the locker opens the viewer; its top bar's back closes it. */
    @Test
    fun lockerMediumOpensViewerThatClosesByBack() {
        val locker = locker()
        // Laid out at 1080 by 1920 so the locker's grid has holders.
        val grid = locker.binding.list.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val position = locker.adapter!!.currentList.indexOfFirst { (it as app.chat.ChatMessageWrapper).message!!.id == "103" }
        (grid.findViewHolderForAdapterPosition(position) as app.locker.LockerViewHolder).binding.layoutRoot.performClick()
        val activity = locker.requireActivity() as PrivateMessageActivity
        (sheet<app.circle2.CircleMediaPagerFragment>(activity).binding as app.binding.MainPagerBinding).topContainer.performClick()
        // dsf is the tag the viewer is added under.
        BackendRule.await { activity.supportFragmentManager.findFragmentByTag("dsf") == null }
    }

    /** Selects two locker images and downloads them; [saved] tells which of the two downloads writes its file before it is reported done. */
    private fun lockerDownloadsTwoImages(saved: (Int) -> Boolean): app.circle.pm.PrivateLockerFragment {
        // Two star images, 107 and 108, at distinct URLs.
        for (id in listOf("107", "108")) message("""{"id":"$id","circleId":"circle-1","type":"PRIVATE_MESSAGE_IMAGE","customType":"PRIVATE_MESSAGE_IMAGE","hidden":false,"threadCount":0,
            "user":{"id":"star-1","nickname":"Aurora","type":"STAR","status":"ACTIVE"},"image":{"path":"https://aurora.stage.example/img/$id.png"},"writtenAt":"2024-06-02T09:00:00Z"}""")
        val locker = locker()
        val activity = locker.requireActivity()
        // buttonOther turns on selection before the tiles are tapped.
        locker.binding.buttonOther.performClick()
        val grid = locker.binding.list.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        for (id in listOf("107", "108")) {
            val position = locker.adapter!!.currentList.indexOfFirst { (it as app.chat.ChatMessageWrapper).message!!.id == id }
            (grid.findViewHolderForAdapterPosition(position) as app.locker.LockerViewHolder).binding.layoutRoot.performClick()
        }
        // buttonDown downloads the selection.
        locker.binding.buttonDown.performClick()
        // The backend is told of the downloads.
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-room-messages/media-messages/downloads").isNotEmpty() }
        val manager = shadowOf(activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE) as android.app.DownloadManager)
        // One DownloadManager request for each selected image.
        BackendRule.await { manager.requestCount == 2 }
        // The locker's pending callbacks are its ImageDownloaders, and their ids are the
        // DownloadManager's.
        val ids = locker.pendingCallbacks.map { (it as app.util.ImageDownloader).downloadId }
        // Both image URLs were requested, in whatever order.
        org.junit.Assert.assertEquals(setOf("https://aurora.stage.example/img/107.png", "https://aurora.stage.example/img/108.png"),
            ids.map { shadowOf(manager.getRequest(it)).uri.toString() }.toSet())
        for ((index, id) in ids.withIndex()) { // the download service saves the file (or not), then reports it done
            // saved(index) decides whether the file is written before the completion is reported.
            if (saved(index)) java.io.File(shadowOf(manager.getRequest(id)).destination.path!!).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
            activity.sendBroadcast(Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id))
            // Idles after each broadcast so its completion is handled before the next one.
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
        }
        // The batch is over when the progress indicator is gone and the download button is enabled
        // again.
        BackendRule.await { locker.binding.stickerProgressIndicator.visibility == android.view.View.GONE && locker.binding.buttonDown.isEnabled }
        return locker
    }

    @Test
    fun lockerDownloadsSelectedImages() {
        // Every download writes its file.
        val locker = lockerDownloadsTwoImages { true }
        BackendRule.await { shows(locker.binding.root.rootView, locker.getString(R.string.p00220)) }
    }

    /** Of two selected images, the first download fails and the second succeeds: the locker tells of the failure. */
    @Test
    fun lockerReportsAFailedDownloadOfItsBatch() {
        // With it > 0, index 0 is reported done with no file and index 1 with one.
        val locker = lockerDownloadsTwoImages { it > 0 }
        BackendRule.await { shows(locker.binding.root.rootView, locker.getString(R.string.p00415)) } // the batch's failure, not its last success
    }
}
