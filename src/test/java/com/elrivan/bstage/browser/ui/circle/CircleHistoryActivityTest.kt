package com.elrivan.bstage.browser.ui.circle

import android.content.Intent
import app.circle2.CircleHistoryFragment
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CircleHistoryActivityTest {
    @get:Rule val backend = BackendRule()

    /** A past circle opens on its item: the history screen loads the circle's items from the backend into its list. */
    @Test
    fun pastChatListLoaded() {
        Device.install(); Device.online()
        CircleActivity.bookMarkItem = BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example",
            accessToken = backend.server.issueAccessToken("user-1", 3600), stageId = "aurora")
        val item = Gson().fromJson("""{"id":"circle-1","mode":"CHAT","status":"FINISHED","title":"Evening chat","theme":"#6C5CE7",
            "creatorType":"STAR","creator":{"id":"user-2","nickname":"Jun","avatarImgPath":"","type":"STAR"},
            "chat":{"id":"chat-room-0","platformType":"SENDBIRD","status":"CLOSED"},"lives":[],
            "roomSyncDocument":{"col":"circle-room-sync","id":"room-0"},"isSubscribe":true,"isLive":false}""", LiveCirclesRoomDataItem::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), CircleHistoryActivity::class.java).putExtra("liveCircleItem", item)
        val activity = Robolectric.buildActivity(CircleHistoryActivity::class.java, intent).setup().get()
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/circle-items").isNotEmpty() }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment) as CircleHistoryFragment
        BackendRule.await { fragment.adapter.itemCount == 1 }
        assertEquals("Thanks for coming!", fragment.adapter.currentList[0].message)
    }
}
