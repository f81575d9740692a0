/*
 * Runs a chat image send from tap to upload under Robolectric. The test opens a chat room as
 * user-1, grants the media permissions, opens the plus menu and then the album, and answers the
 * document picker with a content URI. The Photos provider serves that URI from one file the test
 * wrote, so the bytes the app sends can be compared with the file itself. The test then confirms
 * the image and reads the upload back from the test backend: its body, its CDN URL and the bytes
 * behind that URL.
 */
package com.elrivan.bstage.browser.ui.circle

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import app.circle.sheet.ChatPlusMenuSheet
import app.bottomsheet.ConfirmImageSheet
import app.circle2.CircleMode
import backend.BackendRule
import com.elrivan.bstage.kq.R
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.gson.JsonParser
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CircleImageSendTest {
    @get:Rule val backend = BackendRule()

    /** The picker's document provider: one PNG photo. */
    class Photos : ContentProvider() {
        // Set by the test right after the provider is registered; query and openFile both read it,
        // so a call made before that would throw on the uninitialised lateinit.
        lateinit var file: File
        override fun onCreate(): Boolean = true
        // Answers any query with one row holding a display name and the file's byte size, whatever
        // the URI or projection; photo.png is the name the uploaded URL must end with.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>("photo.png", file.length())) }
        override fun getType(uri: Uri) = "image/png"
        // Hands out a read-only descriptor on the same file for any URI and mode.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // Writes are refused: insert gives null, and delete and update report zero rows.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Plus -> plus menu -> album -> the picked photo -> confirm: the image is posted to the room's chat. */
    @Test
    fun pickedImageIsPostedToChat() {
        val activity = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat)
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        BackendRule.await { app.circle2.CircleLauncher.hasCircleRoomInfo() } // the plus button logs the room's info
        activity.findViewById<View>(R.id.buttonPlus).performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, ChatPlusMenuSheet::class.java)?.view != null }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the sheet's buttons ignore taps within 0.5 s of the clock's start
        Rooms.find(activity.supportFragmentManager, ChatPlusMenuSheet::class.java)!!.requireView().findViewById<View>(R.id.btnAlbum).performClick()
        // The album button starts the picker for a result, so the test waits for that pending
        // start, takes it, and checks it is an open-document request.
        BackendRule.await { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)

        // Writes a 40x30 bitmap as a PNG into the cache; 40 is the width checked later in the sent
        // message.
        val photo = File(activity.cacheDir, "src.png").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        Robolectric.setupContentProvider(Photos::class.java, "photos").file = photo
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://photos/1")))
        BackendRule.await { Rooms.find(activity.supportFragmentManager, ConfirmImageSheet::class.java)?.view != null }
        Rooms.find(activity.supportFragmentManager, ConfirmImageSheet::class.java)!!.requireView().findViewById<View>(R.id.buttonOk).performClick()
        // Polls with a bound of 25, longer than the room-opening waits elsewhere, until the room's
        // image endpoint has received a post.
        Rooms.await(25) { backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/chats/image").isNotEmpty() }
        // The body is JSON whose message field is itself a JSON string, so it is parsed twice:
        // first the body, then message.
        val sent = JsonParser.parseString(backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/chats/image")[0].body).asJsonObject
        assertEquals("IMAGE", sent["customType"].asString)
        val item = JsonParser.parseString(sent["message"].asString).asJsonObject["item"].asJsonObject
        // The URL must point into the server's /cdn/ path and end with the picked file's display
        // name.
        assertTrue(item["url"].asString.contains("/cdn/") && item["url"].asString.endsWith("photo.png"))
        assertEquals(40, item["width"].asInt)
        // Fetching the URL and comparing bytes shows the file reached the server unchanged, with
        // no re-encoding.
        assertArrayEquals(photo.readBytes(), java.net.URL(item["url"].asString).readBytes()) // what the room's members load
    }
}
