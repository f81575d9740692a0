package com.elrivan.bstage.browser.ui.circle.pm

import android.content.Intent
import android.provider.Settings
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PrivateMessageActivityTest {
    @get:Rule val backend = BackendRule()

    private fun open(userId: String = "user-1", type: String = "FAN"): PrivateMessageActivity {
        Device.install(); Device.online()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val stage = Gson().fromJson("""{"stageInfo":{"stageId":"aurora","bid":"b","sessionId":"s"},
            "user":{"id":"$userId","nickname":"Mina","type":"$type"},"corporationId":"corp"}""", WebStageInfo::class.java)
        CircleActivity.bookMarkItem = BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example",
            accessToken = backend.server.issueAccessToken(userId, 3600), stageId = "aurora")
        CircleActivity.currentStageInfo = stage
        val item = Gson().fromJson("""{"id":"circle-1","title":"Aurora Pop","creatorType":"STAR","mode":"CHAT","status":"ACTIVE",
            "creatorId":"star-1","creator":{"id":"star-1","nickname":"Aurora"},"lives":[],"isSubscribe":true,"isLive":false,
            "privateMessageEnabledAt":"2024-05-01T00:00:00Z"}""", LiveCirclesRoomDataItem::class.java)
        val intent = Intent().putExtra("liveCircleItem", item).putExtra("circleId", "circle-1").putExtra("webStageInfo", stage)
        return Robolectric.buildActivity(PrivateMessageActivity::class.java, intent).setup().get()
    }

    @Test
    fun opensRoomAndShowsMessages() {
        val activity = open()
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun sendsText() {
        val activity = open()
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
        activity.findViewById<EditText>(R.id.etChat).setText("Hello Aurora")
        activity.findViewById<android.view.View>(R.id.buttonChatSend).performClick()
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-room-messages").any { it.body.contains("Hello Aurora") } }
    }
}
