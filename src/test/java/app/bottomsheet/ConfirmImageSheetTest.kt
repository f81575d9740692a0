package app.bottomsheet

import android.content.Intent
import android.net.Uri
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivityTest
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A photo picked in the private room's album opens the image confirm sheet; a tap beside the photo closes it and hands nothing on. */
@RunWith(RobolectricTestRunner::class)
class ConfirmImageSheetTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun tapBesideThePhotoClosesWithoutUpload() {
        Device.install(); Device.online()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PrivateMessageActivityTest.PickedMedia::class.java, "media.test")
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
        activity.findViewById<android.view.View>(com.elrivan.bstage.kq.R.id.buttonPlus).performClick()
        var menu: app.circle.sheet.ChatPlusMenuFragment? = null
        BackendRule.await {
            menu = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<app.circle.sheet.ChatPlusMenuFragment>().firstOrNull { it.view != null }
            menu != null
        }
        menu!!.exactBinding.btnAlbum.performClick()
        ShadowLooper.idleMainLooper()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.parse("content://media.test/images/1")))
        BackendRule.await { (activity.supportFragmentManager.findFragmentByTag("confirm_image") as? ConfirmImageSheet)?.view != null }
        (activity.supportFragmentManager.findFragmentByTag("confirm_image") as ConfirmImageSheet).requireView().performClick()

        BackendRule.await { activity.supportFragmentManager.findFragmentByTag("confirm_image") == null }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(backend.server.received("/svc/space/api/v1/images").isEmpty() && backend.server.received("/svc/space/api/v1/presigned-url").isEmpty())
    }
}
