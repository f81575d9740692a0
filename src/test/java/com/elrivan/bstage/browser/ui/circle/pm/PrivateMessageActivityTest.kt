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
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.DialogFragment
import app.bottomsheet.PrivateMessageMoreSheet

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

    private fun loaded(): PrivateMessageActivity {
        val activity = open()
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
        return activity
    }

    private fun item(activity: PrivateMessageActivity, id: String) = activity.messageAdapter!!.currentList.first { it.id == id }

    private fun shown(activity: androidx.fragment.app.FragmentActivity, tag: String) =
        BackendRule.await { activity.supportFragmentManager.findFragmentByTag(tag) != null }

    @Test
    fun sendsEmoticon() {
        val activity = loaded()
        BackendRule.await { activity.stickerList != null }
        activity.findViewById<android.view.View>(R.id.buttonEmoticon).performClick()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.emoticonList)
        list.measure(0, 0); list.layout(0, 0, 1080, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.buttonChatSend).performClick()
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-room-messages").any { it.body.contains("EMOTICON") } }
    }

    @Test
    fun hidesMessageFromMoreSheet() {
        val activity = open("star-1", "STAR")
        BackendRule.await { (activity.messageAdapter?.itemCount ?: 0) > 0 }
        activity.messageAdapter!!.eventListener.onMoreClick(activity.window.decorView, item(activity, "101"))
        shown(activity, "pm_more")
        (activity.supportFragmentManager.findFragmentByTag("pm_more") as PrivateMessageMoreSheet).callback!!.invoke(1, null)
        shown(activity, "hidden_dialog")
        (activity.supportFragmentManager.findFragmentByTag("hidden_dialog") as DialogFragment).requireView().findViewById<android.view.View>(R.id.buttonOk).performClick()
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-rooms/messages/101/hidden").isNotEmpty() }
    }

    @Test
    fun opensThread() {
        val activity = loaded()
        activity.messageAdapter!!.eventListener.onItemLongClick(activity.window.decorView, item(activity, "101"))
        val intent = shadowOf(activity).nextStartedActivity
        val thread = Robolectric.buildActivity(PrivateMessageThreadActivity::class.java, intent).setup().get()
        BackendRule.await { thread.messageAdapter?.currentList?.any { it.id == "104" } == true }
    }

    @Test
    fun opensHistory() {
        val activity = loaded()
        activity.messageAdapter!!.eventListener.onImageClick(activity.window.decorView, item(activity, "101"))
        val intent = shadowOf(activity).nextStartedActivity
        Robolectric.buildActivity(PrivateHistoryActivity::class.java, intent).setup()
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/offline-rooms/participants/messages/101/circle-items").isNotEmpty() }
    }

    @Test
    fun opensMenuAndStickerStore() {
        val activity = loaded()
        activity.findViewById<android.view.View>(R.id.layoutTopInfo).performClick()
        shown(activity, "stack_bottom_sheet")
        BackendRule.await { activity.stickerList != null }
        activity.findViewById<android.view.View>(R.id.iconEmoticonTabPlus).performClick()
        shown(activity, "bs_webview")
    }
}
