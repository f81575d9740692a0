package app.bottomsheet

import android.content.Intent
import android.net.Uri
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.gson.Gson
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A video picked in the private room's album opens the video confirm sheet; OK asks for an upload slot for it. */
@RunWith(RobolectricTestRunner::class)
class CircleConfirmVideoSheetTest {
    @get:Rule val backend = BackendRule()

    /** The gallery's side of the picker: one MP4 under content://media.video/videos/1. */
    class PickedVideo : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "video/mp4"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE))
                .apply { addRow(arrayOf<Any>("clip.mp4", file().length())) }
        override fun openFile(uri: Uri, mode: String): android.os.ParcelFileDescriptor =
            android.os.ParcelFileDescriptor.open(file(), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
        private fun file() = java.io.File(context!!.cacheDir, "clip.mp4").apply { if (!exists()) writeBytes(ByteArray(2048) { it.toByte() }) }
        override fun insert(uri: Uri, v: android.content.ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun okOnPickedVideoAsksForItsUpload() {
        Device.install(); Device.online()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PickedVideo::class.java, "media.video")
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        val stage = Gson().fromJson("""{"stageInfo":{"stageId":"aurora"},"user":{"id":"star-1","nickname":"Aurora","type":"STAR"},"corporationId":"corp"}""", WebStageInfo::class.java)
        CircleActivity.bookMarkItem = BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example",
            accessToken = backend.server.issueAccessToken("star-1", 3600), stageId = "aurora")
        CircleActivity.currentStageInfo = stage
        val item = Gson().fromJson("""{"id":"circle-1","title":"Aurora Pop","creatorType":"STAR","mode":"CHAT","status":"ACTIVE",
            "creatorId":"star-1","creator":{"id":"star-1","nickname":"Aurora"},"lives":[],"isSubscribe":true,"isLive":false}""", LiveCirclesRoomDataItem::class.java)
        val intent = Intent().putExtra("liveCircleItem", item).putExtra("circleId", "circle-1").putExtra("webStageInfo", stage)
        val activity = Robolectric.buildActivity(PrivateMessageActivity::class.java, intent).setup().get()
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }

        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)) // clicks within 500 ms of boot are dropped
        activity.findViewById<android.view.View>(R.id.buttonPlus).performClick()
        var menu: app.circle.sheet.ChatPlusMenuFragment? = null
        BackendRule.await {
            menu = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<app.circle.sheet.ChatPlusMenuFragment>().firstOrNull { it.view != null }
            menu != null
        }
        menu!!.exactBinding.btnAlbum.performClick()
        ShadowLooper.idleMainLooper()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.parse("content://media.video/videos/1")))
        BackendRule.await { activity.supportFragmentManager.findFragmentByTag("confirm_image") is CircleConfirmVideoSheet }
        (activity.supportFragmentManager.findFragmentByTag("confirm_image") as CircleConfirmVideoSheet).requireView().findViewById<android.view.View>(R.id.buttonOk).performClick()

        BackendRule.await {
            backend.server.received("/svc/space/api/v1/presigned-url").any { it.query["imageType"] == "OFFLINE_ROOM_VIDEO" && it.query["contentType"] == "video/mp4" && it.query["fileName"] == "clip.mp4" }
        }
    }
}
